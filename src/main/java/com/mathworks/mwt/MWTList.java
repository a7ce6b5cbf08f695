package com.mathworks.mwt;

import com.mathworks.mwt.decorations.Decorations;

import java.awt.AWTEventMulticaster;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.ItemSelectable;
import java.awt.Rectangle;
import java.awt.Scrollbar;
import java.awt.SystemColor;
import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.util.Vector;

/**
 * A list of rows, each an item with an id, a string and an icon, painted by the list itself.
 * Rows are looked up by their index, items by their id. A vertical scroll bar appears on the
 * east side when the rows do not fit.
 *
 * A click selects a row; under multiple selection Ctrl-click toggles a row and Shift-click
 * selects the rows from the last clicked one. The Up and Down keys move the selection. Each
 * change of the selection sends an ItemEvent.
 */
public class MWTList extends MWComponent implements ItemSelectable, AdjustmentListener
{
    private static final int MARGIN = 2;
    private static final int ICON_SIZE = 16;
    private static final int SCROLLBAR_WIDTH = 16;

    private Vector          fItems = new Vector();
    private Scrollbar       fScrollbar;
    private int             fTop;
    private int             fAnchorRow = -1;
    private int             fLeadRow = -1;
    private int             fPendingRow = -1;
    private boolean         fMultiSelection;
    private boolean         fWholeItemSelect;
    private boolean         fWholeItemHilite;
    transient ItemListener  fItemListener;

    private static class Item
    {
        int     fId;
        String  fString;
        Image   fImage;
        boolean fSelected;
    }

    /**
     * @param withScrollBars whether a scroll bar appears when the rows do not fit
     */
    public MWTList(boolean withScrollBars)
    {
        setLayout(null);
        setFont(Decorations.getFont(0));
        if (withScrollBars)
        {
            fScrollbar = new Scrollbar(Scrollbar.VERTICAL);
            fScrollbar.setVisible(false);
            fScrollbar.addAdjustmentListener(this);
            add(fScrollbar);
        }
    }

    /**
     * Adds an item
     * @param index the row it goes to; -1 appends it
     */
    public void add(int index, int id, String string, Image image)
    {
        Item item = new Item();
        item.fId = id;
        item.fString = string;
        item.fImage = image;
        if (index == -1)
        {
            fItems.addElement(item);
        }
        else
        {
            fItems.insertElementAt(item, index);
        }
        updateScrollbar();
        repaint();
    }

    /**
     * Removes every item. The scroll bar, the list's only child, stays.
     */
    public void removeAll()
    {
        fItems.removeAllElements();
        fTop = 0;
        fAnchorRow = -1;
        fLeadRow = -1;
        fPendingRow = -1;
        updateScrollbar();
        repaint();
    }

    public void setMultiSelection(boolean multi)
    {
        fMultiSelection = multi;
    }

    /**
     * @param whole true: a press anywhere on a row selects it; false: only on its icon or string
     */
    public void setWholeItemSelect(boolean whole)
    {
        fWholeItemSelect = whole;
    }

    /**
     * @param whole true: a selected row is hilited across the list; false: only its icon and string
     */
    public void setWholeItemHilite(boolean whole)
    {
        fWholeItemHilite = whole;
        repaint();
    }

    /**
     * The list sends no action events (its owner listens to its mouse and keys), so the command
     * is not kept.
     */
    public void setActionCommand(String command)
    {
    }

    public boolean isSelected(int row)
    {
        return getItem(row).fSelected;
    }

    /**
     * The ids of the selected items, in row order
     */
    public int[] getSelectedIds()
    {
        int[] ids = new int[fItems.size()];
        int count = 0;
        for (int row = 0; row < fItems.size(); row++)
        {
            if (getItem(row).fSelected)
            {
                ids[count++] = getItem(row).fId;
            }
        }
        int[] selected = new int[count];
        System.arraycopy(ids, 0, selected, 0, count);
        return selected;
    }

    /**
     * The id of the first selected item, or -1 when none is selected
     */
    public int getFirstSelectedItem()
    {
        int[] ids = getSelectedIds();
        return ids.length > 0 ? ids[0] : -1;
    }

    /**
     * The strings of the selected items, in row order, as a String[]
     */
    public Object[] getSelectedObjects()
    {
        int[] ids = getSelectedIds();
        String[] strings = new String[ids.length];
        for (int i = 0; i < ids.length; i++)
        {
            strings[i] = getItemString(ids[i]);
        }
        return strings;
    }

    /**
     * The string of the item with that id, or null when there is none
     */
    public String getItemString(int id)
    {
        int row = getRow(id);
        return row == -1 ? null : getItem(row).fString;
    }

    /**
     * Where the icon and string of the item with that id lie, in the list's coordinates; null
     * when there is no such item. The list has the one column 0.
     */
    public Rectangle getItemRect(int id, int col)
    {
        int row = getRow(id);
        if (row == -1)
        {
            return null;
        }
        int width = MARGIN + ICON_SIZE + MARGIN
            + getFontMetrics(getFont()).stringWidth(getItem(row).fString) + MARGIN;
        return new Rectangle(0, (row - fTop) * getRowHeight(), width, getRowHeight());
    }

    /**
     * Exchanges two icons: the items showing the old one show the new one and the other way
     * round, so the same call swaps them back.
     */
    public void swapIcons(Image oldImage, Image newImage)
    {
        for (int row = 0; row < fItems.size(); row++)
        {
            Item item = getItem(row);
            if (item.fImage == oldImage)
            {
                item.fImage = newImage;
            }
            else if (item.fImage == newImage)
            {
                item.fImage = oldImage;
            }
        }
        repaint();
    }

    /**
     * The frame that holds the list, or null
     */
    public Frame getFrame()
    {
        return getComponentFrame(this);
    }

    /**
     * Called on a press on a row, before the selection changes.
     * @return true when the press is handled here; the selection is then left alone
     */
    public boolean clickItem(MouseEvent e, int row, int col, Rectangle r)
    {
        return false;
    }

    public synchronized void addItemListener(ItemListener l)
    {
        fItemListener = AWTEventMulticaster.add(fItemListener, l);
    }

    public synchronized void removeItemListener(ItemListener l)
    {
        fItemListener = AWTEventMulticaster.remove(fItemListener, l);
    }

    /**
     * Takes the focus, so the keys come here.
     */
    public boolean isFocusTraversable()
    {
        return true;
    }

    public void setFont(Font f)
    {
        super.setFont(f);
        updateScrollbar();
        repaint();
    }

    public void setEnabled(boolean enabled)
    {
        super.setEnabled(enabled);
        if (fScrollbar != null)
        {
            fScrollbar.setEnabled(enabled);
        }
        repaint();
    }

    public void doLayout()
    {
        updateScrollbar();
    }

    public void adjustmentValueChanged(AdjustmentEvent e)
    {
        fTop = e.getValue();
        repaint();
    }

    public void paint(Graphics g)
    {
        int width = getListWidth();
        int height = getSize().height;
        int rowHeight = getRowHeight();
        g.setColor(SystemColor.text);
        g.fillRect(0, 0, width, height);
        g.setFont(getFont());
        FontMetrics fm = g.getFontMetrics();

        for (int row = fTop, y = 0; row < fItems.size() && y < height; row++, y += rowHeight)
        {
            Item item = getItem(row);
            if (item.fSelected)
            {
                g.setColor(SystemColor.textHighlight);
                g.fillRect(0, y, fWholeItemHilite ? width : getItemRect(item.fId, 0).width, rowHeight);
            }
            if (item.fImage != null)
            {
                g.drawImage(item.fImage, MARGIN, y + (rowHeight - ICON_SIZE) / 2, this);
            }
            if (!isEnabled())
            {
                g.setColor(SystemColor.textInactiveText);
            }
            else
            {
                g.setColor(item.fSelected ? SystemColor.textHighlightText : SystemColor.textText);
            }
            g.drawString(item.fString, MARGIN + ICON_SIZE + MARGIN,
                         y + (rowHeight - fm.getHeight()) / 2 + fm.getAscent());
        }
        super.paint(g);
    }

    /**
     * A press on a row selects before the listeners hear it, so a double-click listener finds
     * the row selected. A plain press on a selected row keeps the selection until the release,
     * so several selected rows can be dragged.
     */
    protected void processMouseEvent(MouseEvent e)
    {
        if (e.getID() == MouseEvent.MOUSE_PRESSED && isEnabled())
        {
            requestFocus();
            fPendingRow = -1;
            int row = getRowAt(e.getX(), e.getY());
            if (row != -1 && !clickItem(e, row, 0, getItemRect(getItem(row).fId, 0)))
            {
                pressRow(e, row);
            }
        }
        else if (e.getID() == MouseEvent.MOUSE_RELEASED && fPendingRow != -1)
        {
            selectRows(fPendingRow, fPendingRow, fPendingRow);
            fPendingRow = -1;
        }
        super.processMouseEvent(e);
    }

    /**
     * Up and Down select the row above or below the last one clicked or moved to.
     */
    public void processKeyEvent(KeyEvent e)
    {
        int code = e.getKeyCode();
        if (e.getID() == KeyEvent.KEY_PRESSED && isEnabled() && fItems.size() > 0
            && (code == KeyEvent.VK_UP || code == KeyEvent.VK_DOWN))
        {
            int row = 0;
            if (fLeadRow != -1)
            {
                row = code == KeyEvent.VK_UP ? Math.max(fLeadRow - 1, 0)
                    : Math.min(fLeadRow + 1, fItems.size() - 1);
            }
            fAnchorRow = row;
            selectRows(row, row, row);
        }
        super.processKeyEvent(e);
    }

    private void pressRow(MouseEvent e, int row)
    {
        Item item = getItem(row);
        if (fMultiSelection && e.isControlDown())
        {
            item.fSelected = !item.fSelected;
            fAnchorRow = row;
            fLeadRow = row;
            repaint();
            fireItemEvent(item);
        }
        else if (fMultiSelection && e.isShiftDown() && fAnchorRow != -1)
        {
            selectRows(fAnchorRow, row, row);
        }
        else
        {
            fAnchorRow = row;
            if (item.fSelected)
            {
                fLeadRow = row;
                fPendingRow = row;
            }
            else
            {
                selectRows(row, row, row);
            }
        }
    }

    /**
     * Selects the rows from first to last, in either order, and no others; lead is the row
     * moved to, scrolled into view. An ItemEvent follows when the selection changed.
     */
    private void selectRows(int first, int last, int lead)
    {
        boolean changed = false;
        for (int row = 0; row < fItems.size(); row++)
        {
            boolean selected = row >= Math.min(first, last) && row <= Math.max(first, last);
            if (getItem(row).fSelected != selected)
            {
                getItem(row).fSelected = selected;
                changed = true;
            }
        }
        fLeadRow = lead;
        int visible = Math.max(getSize().height / getRowHeight(), 1);
        if (lead < fTop)
        {
            fTop = lead;
        }
        else if (lead >= fTop + visible)
        {
            fTop = lead - visible + 1;
        }
        updateScrollbar();
        repaint();
        if (changed)
        {
            fireItemEvent(getItem(lead));
        }
    }

    private void fireItemEvent(Item item)
    {
        if (fItemListener != null)
        {
            fItemListener.itemStateChanged(
                new ItemEvent(this, ItemEvent.ITEM_STATE_CHANGED, new Integer(item.fId),
                              item.fSelected ? ItemEvent.SELECTED : ItemEvent.DESELECTED));
        }
    }

    /**
     * The row under that point, or -1
     */
    private int getRowAt(int x, int y)
    {
        int row = y < 0 ? -1 : fTop + y / getRowHeight();
        if (row >= fItems.size() || x >= getListWidth()
            || (row != -1 && !fWholeItemSelect && !getItemRect(getItem(row).fId, 0).contains(x, y)))
        {
            return -1;
        }
        return row;
    }

    private int getRow(int id)
    {
        for (int row = 0; row < fItems.size(); row++)
        {
            if (getItem(row).fId == id)
            {
                return row;
            }
        }
        return -1;
    }

    private Item getItem(int row)
    {
        return (Item) fItems.elementAt(row);
    }

    private int getRowHeight()
    {
        return Math.max(getFontMetrics(getFont()).getHeight(), ICON_SIZE) + MARGIN;
    }

    /**
     * The width the rows take, left of a shown scroll bar
     */
    private int getListWidth()
    {
        Dimension size = getSize();
        return fScrollbar != null && fScrollbar.isVisible() ? size.width - SCROLLBAR_WIDTH : size.width;
    }

    /**
     * Shows the scroll bar when the rows do not fit and keeps the top row in range.
     */
    private void updateScrollbar()
    {
        int visible = Math.max(getSize().height / getRowHeight(), 1);
        fTop = Math.max(Math.min(fTop, fItems.size() - visible), 0);
        if (fScrollbar != null)
        {
            boolean needed = fItems.size() > visible;
            fScrollbar.setValues(fTop, visible, 0, Math.max(fItems.size(), visible));
            fScrollbar.setBlockIncrement(Math.max(visible - 1, 1));
            fScrollbar.setBounds(getSize().width - SCROLLBAR_WIDTH, 0, SCROLLBAR_WIDTH, getSize().height);
            if (fScrollbar.isVisible() != needed)
            {
                fScrollbar.setVisible(needed);
            }
        }
    }
}
