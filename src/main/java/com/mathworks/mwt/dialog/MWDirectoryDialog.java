/*
 * Lets the user choose a directory and reports the choice to a caller's ActionListener. On Windows
 * the work goes to a native folder browser; elsewhere a dialog is built with a label, a text field
 * prefilled with the start location, and OK and Cancel buttons. OK, or Enter in the field, checks
 * that the path exists, then fires an ActionEvent carrying the path and disposes the dialog. A
 * missing path shows an alert and leaves the dialog open, while Cancel disposes it without
 * notifying the listener.
 */
package com.mathworks.mwt.dialog;

import com.mathworks.jmi.Matlab;
import com.mathworks.mwt.MWButton;
import com.mathworks.mwt.MWComponent;
import com.mathworks.mwt.MWLabel;
import com.mathworks.mwt.MWPanel;
import com.mathworks.mwt.MWTextField;
import com.mathworks.util.NativeJava;
import com.mathworks.util.PlatformInfo;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.io.File;
import java.util.ResourceBundle;

/**
 * Each instance serves exactly one dialog and listens to its own buttons and text field, so
 * callers never need to keep a reference to it.
 */
public class MWDirectoryDialog implements ActionListener, KeyListener
{
   private MWDialog fDialog;
   private Frame fFrame;
   private MWTextField fText;
   private ActionListener fAL;
   private MWComponent fComp;

   static final String RESDIR="com.mathworks.mwt.dialog.resources.";
   static ResourceBundle sRes =
      ResourceBundle.getBundle(RESDIR+"RES_MWTDialog");

   public static void browseForFolder(MWComponent parent,
                                      ActionListener al,
                                      String labeltext,
                                      String dirloc) {

      // On the native branch the dirloc argument is not passed on and so has no effect.
      if (PlatformInfo.isWindows()) {
         NativeJava.browseForFolder(parent, labeltext, al);
      } else {
         new MWDirectoryDialog(parent, al, labeltext, dirloc);
      }
   }


   private MWDirectoryDialog(MWComponent parent,
                            ActionListener al,
                            String labeltext,
                            String dirloc) {

      fAL = al;
      fComp = parent;

      // With no start location given, the field is prefilled with the MATLAB root directory.
      if (dirloc == null) {
         dirloc = Matlab.matlabRoot();
      }

      fFrame = MWComponent.getComponentFrame(parent);

      fDialog = new MWDialog(fFrame,
                                   sRes.getString("directory.Select.Title"),
                                   true);

      fDialog.setSize(200, 100);
      fDialog.setLocation(100, 100);

      Container northPanel = new MWPanel(new BorderLayout());

      northPanel.add(new MWLabel(labeltext), BorderLayout.WEST);

      fDialog.add(northPanel,  BorderLayout.NORTH);

      fText = new MWTextField(dirloc, 48);
      fText.addKeyListener(this);
      fDialog.add(fText, BorderLayout.CENTER);

      Container southPanel = new MWPanel(new BorderLayout());

      Container buttonPanel =
         new MWPanel(new GridLayout(0, 2, 8, 8));

      southPanel.add(buttonPanel, BorderLayout.EAST);

      MWButton okButton = new MWButton(sRes.getString("directory.OK"));
      okButton.setName("OK");
      // Commands are set explicitly so actionPerformed can match fixed strings even though the
      // visible labels come from the resource bundle.
      okButton.setActionCommand("OK");
      okButton.addActionListener(this);

      MWButton cancelButton = new MWButton(sRes.getString("directory.Cancel"));
      cancelButton.setName("Cancel");
      cancelButton.setActionCommand("Cancel");
      cancelButton.addActionListener(this);

      buttonPanel.add(okButton);
      buttonPanel.add(cancelButton);

      fDialog.add(southPanel,  BorderLayout.SOUTH);

      fDialog.pack();
      fDialog.setVisible(true);
   }

   public void actionPerformed(ActionEvent e) {

      String s = e.getActionCommand();

      if (s.equals("Cancel")) {
         closeMe();
      } else if (s.equals("OK")) {
         doOK();
      }
   }

   private void doOK() {

      String dirname = fText.getText();

      if (directoryVerify(dirname)) {
         // Notifies the caller with the parent component as source, id 0, and the typed path as
         // the action command.
         fAL.actionPerformed(new ActionEvent(fComp, 0, dirname));
         closeMe();
      }
   }

   private boolean directoryVerify(String name) {

      boolean retval = false;

      // File.exists is true for regular files as well as directories, so any existing path is
      // accepted.
      if (new File(name).exists()) {
         retval = true;
      } else {
         new MWAlert(fFrame,
                     sRes.getString("directory.Select.Title"),
                     sRes.getString("directory.NotExist"),
                     1);
      }

      return retval;
   }

   private void closeMe() {
      fAL = null;
      fComp = null;
      fDialog.dispose();
   }

   public void keyPressed(KeyEvent e) {}

   /**
    * Enter is handled on key release and behaves exactly like pressing OK.
    */
   public void keyReleased(KeyEvent e) {
      int c = e.getKeyCode();
      if (c == KeyEvent.VK_ENTER) {
         doOK();
      }
   }

   public void keyTyped(KeyEvent e) {}
}
