/*
 * Provides integer entry as a text field in the center with a small spinner to the east, both kept
 * in step. The spinner holds the value and bounds: each spinner adjustment rewrites the text, and
 * each key release in the field parses the text back into the spinner or restores the old text. Up
 * and down arrow keys, filtered in the field's view, step the value by one within the bounds.
 * fTransferFocus is shared state set by a mouse release on the spinner and consumed by the field's
 * next focus request.
 */
package com.mathworks.mwt;

import com.mathworks.mwt.decorations.Decorations;
import com.mathworks.mwt.text.MWTextView;
import com.mathworks.util.PlatformInfo;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;

/**
 * MWComboSpinnerInt is a light-weight component that combines a text field
 * with a MWSpinner.
 */
public class MWComboSpinnerInt extends MWPanel {
  private int insetConstant = PlatformInfo.useWindowsXPAppearance() ? 1 : 2;
  private Insets INSETS = new Insets(insetConstant, insetConstant, insetConstant, insetConstant);

  private MWTextField fTextField; // our ComboBox-like TextField
  private MWSpinner fSpin; // our spinner
  private boolean fTransferFocus;

  /**
   * Creates a new MWComboSpinnerInt, which is a component
   * that looks like a combo box with a spinner on the right,
   * but is actually a MWTextField with a MWSpinner.
   */
  public MWComboSpinnerInt(int initialValue, int min, int max) {
    // Swaps reversed bounds so min <= max holds from here on: (5, 10, 0) becomes min 0 and max 10.
    if (min > max) {
      int tmp = max;
      max = min;
      min = tmp;
    }

    setLayout(new BorderLayout());

    fSpin = new MiniSpinner(this);
    fSpin.setName("MiniSpinner");
    fSpin.setOrientation(0);
    fSpin.setMinimum(min);
    fSpin.setMaximum(max);
    fSpin.setUnitIncrement(1);
    fSpin.setValue(initialValue);
    fSpin.addAdjustmentListener(new MWComboSpinnerAdjustmentListener());

    // Sizes the field by the digit count of the larger bound magnitude: min -250 and max 99 give
    // 250, so three digits; bounds of 0 and 0 give zero digits, which the minimum of two then
    // raises.
    int digitCount = 0;
    int num = Math.max(Math.abs(min), Math.abs(max));

    while (num > 0) {
      digitCount++;
      num = num / 10;
    }

    digitCount = Math.max(digitCount, 2);

    // The text is taken from the spinner after setValue rather than from initialValue, so it shows
    // whatever value the spinner kept.
    fTextField = new MiniTextField(this, String.valueOf(fSpin.getValue()), digitCount);
    fTextField.setName("MiniTextField");
    fTextField.setBevelOn(false);
    fTextField.addKeyListener(new ComboSpinnerKeyListener());
    fTextField.getView().addKeyFilter(new ComboSpinnerKeyFilter());
    fTextField.getView().setSelFocusOverride(8);

    fTransferFocus = false;

    MWPanel spinPanel = new ComboSpinnerPanel(this, fSpin, fTextField.getView());

    add(spinPanel, BorderLayout.EAST);
    add(fTextField, BorderLayout.CENTER);

    setFont(fTextField.getFont());
  }

  public void requestFocus() {
    fTextField.requestFocus();
  }

  /**
   * If we want to access the value of the spinner via
   * this component, here's which method we call.
   */
  public int getVal() {
    return fSpin.getValue();
  }

  public void setMinimum(int minimum) {
    fSpin.setMinimum(minimum);
    // Rewrites the text from the spinner so the field matches the spinner's value after the bound
    // change; setMaximum does the same.
    fTextField.setText(String.valueOf(fSpin.getValue()));
  }

  public void setMaximum(int maximum) {
    fSpin.setMaximum(maximum);
    fTextField.setText(String.valueOf(fSpin.getValue()));
  }

  public void setEnabled(boolean state) {
    // Acts only on a real change; disabling turns on dimming of both the field's background and
    // foreground, enabling turns it off.
    if (state != this.isEnabled()) {
      super.setEnabled(state);

      if (state) {
        fTextField.setDimBGWhenDisabled(false);
        fTextField.setDimFGWhenDisabled(false);
      } else {
        fTextField.setDimBGWhenDisabled(true);
        fTextField.setDimFGWhenDisabled(true);
      }

      fTextField.setEnabled(state);
      fSpin.setEnabled(state);
    }
  }

  public void setFont(Font font) {
    super.setFont(font);
    fTextField.setFont(font);
  }

  public void paint(Graphics g) {
    int w = this.getSize().width;
    int h = this.getSize().height;

    super.paint(g);

    // The bevel is drawn after the children so it sits over the panel's edge, inside the 1 or 2
    // pixel insets reserved by getInsets.
    Decorations.drawBevelFrame(g, 0, 0, w, h);
  }

  public Insets getInsets() {
    return INSETS;
  }

  private class ComboSpinnerPanel extends MWPanel {
    MWTextView fTextView;

    public ComboSpinnerPanel(final MWComboSpinnerInt comboSpinner,
                             final MWSpinner spinner,
                             final MWTextView  view) {
      super(new BorderLayout());

      // Under the XP appearance the panel borrows the text view's background and adds 1-pixel
      // insets; the size methods then subtract 2 from both dimensions to cancel those insets.
      if (PlatformInfo.useWindowsXPAppearance()) {
        fTextView = view;
        this.setInsets(new Insets(1, 1, 1, 1));
      }

      add(spinner);
    }

    public Color getBackground() {
      if (fTextView != null) {
        return fTextView.getBackground();
      } else {
        return super.getBackground();
      }
    }

    public Dimension getPreferredSize() {
      Dimension size = super.getPreferredSize();

      if (PlatformInfo.useWindowsXPAppearance()) {
        size.width -= 2;
        size.height -= 2;
      }

      return size;
    }

    public Dimension getMinimumSize() {
      Dimension size = super.getMinimumSize();

      if (PlatformInfo.useWindowsXPAppearance()) {
        size.width -= 2;
        size.height -= 2;
      }

      return size;
    }
  }
  
  private static class MiniSpinner extends MWSpinner
  {
      private final MWComboSpinnerInt comboSpinner;
      private MiniSpinner(final MWComboSpinnerInt comboSpinner)
      {
          this.comboSpinner = comboSpinner;
      }
      
      private Dimension fPrefSize;
      
      public Dimension getPreferredSize()
      {
          if (fPrefSize == null)
              fPrefSize = new Dimension();
          // Height tracks the text field and width is two thirds of it with integer division: a
          // height of 20 gives a width of 13.
          fPrefSize.height = this.comboSpinner.fTextField.getPreferredSize().height;
          fPrefSize.width = 2 * fPrefSize.height / 3;
          return fPrefSize;
      }
  
      public void processMouseEvent(MouseEvent e)
      {
          // Flags a spinner click so the following focus request on the field goes to its view
          // instead.
          if(e.getID() == MouseEvent.MOUSE_RELEASED)
              this.comboSpinner.fTransferFocus = true;
          super.processMouseEvent(e);
      }
  }
  
  private static class MiniTextField extends MWTextField
  {
      private final MWComboSpinnerInt comboSpinner;
      
      public MiniTextField(final MWComboSpinnerInt comboSpinner, String text, int columns)
      {
          super(text, columns);
          this.comboSpinner = comboSpinner;
      }
  
      public void requestFocus()
      {
          // The flag is cleared here so only one focus request is redirected per spinner release.
          if(this.comboSpinner.fTransferFocus)
          {
              this.comboSpinner.fTransferFocus = false;
              getView().requestFocus();
          } else
          {
              super.requestFocus();
          }
      }  
  }

  private class ComboSpinnerKeyListener implements KeyListener {
    public void keyPressed(KeyEvent e) {
    }

    /**
     * Parses after every key release: empty text keeps the current value; with bounds 0..10,
     * typing "12" restores the old text, and "abc" or a lone "-" throws NumberFormatException and
     * also restores it.
     */
    public void keyReleased(KeyEvent e) {
      String txt = ((MWTextField) e.getSource()).getText();
      int v = fSpin.getValue();
      int newval = v;

      try {
        if (!txt.equals(""))
          newval = Integer.parseInt(txt);

        if (newval >= fSpin.getMinimum() && newval <= fSpin.getMaximum()) {
          fSpin.setValue(newval);
        } else {
          fTextField.setText(String.valueOf(v));
        }
      } catch (NumberFormatException nfe) {
        fTextField.setText(String.valueOf(v));
      }
    }

    public void keyTyped(KeyEvent e) {
    }
  }

  private class ComboSpinnerKeyFilter implements KeyListener {
    public void keyPressed(KeyEvent e) {
      // Arrows step by one only when not at a bound; the event is consumed even at a bound so the
      // view never treats the arrow as caret movement.
      if (e.getKeyCode() == KeyEvent.VK_UP) {
        if (fSpin.getValue() < fSpin.getMaximum()) {
          fSpin.setValue(fSpin.getValue() + 1);
          fTextField.setText(String.valueOf(fSpin.getValue()));
        }

        e.consume();
      } else if (e.getKeyCode() == KeyEvent.VK_DOWN) {
        if (fSpin.getValue() > fSpin.getMinimum()) {
          fSpin.setValue(fSpin.getValue() - 1);
          fTextField.setText(String.valueOf(fSpin.getValue()));
        }

        e.consume();
      }
    }

    public void keyReleased(KeyEvent e) {
      if (e.getKeyCode() == KeyEvent.VK_UP || e.getKeyCode() == KeyEvent.VK_DOWN) {
        e.consume();
      }
    }

    public void keyTyped(KeyEvent e) {
      if (e.getKeyCode() == KeyEvent.VK_UP || e.getKeyCode() == KeyEvent.VK_DOWN) {
        e.consume();
      }
    }
  }

  private class MWComboSpinnerAdjustmentListener implements AdjustmentListener {
    public void adjustmentValueChanged(AdjustmentEvent e) {
      // Spinner changes, whether from clicks or from the arrow-key filter, are mirrored into the
      // field here.
      fTextField.setText(String.valueOf(e.getValue()));
    }
  }
}
