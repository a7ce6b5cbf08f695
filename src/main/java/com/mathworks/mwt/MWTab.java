/*
 * Draws a strip of string-labelled tabs along one edge of the component, keeps one tab selected,
 * and can scroll the strip with a pair of arrow buttons. calcRects is the central layout step. It
 * rebuilds the arrow and tab-area rectangles in fPartRects and returns one rectangle per tab,
 * shifted by the scroll position. Painting, hit testing, scrolling and arrow enabling all call it
 * again rather than reusing a stored layout. A press on a tab selects it and notifies item
 * listeners, while a press on an arrow is tracked through drags and takes effect on release.
 * Changes to the item list and drawing both lock fItems.
 */
package com.mathworks.mwt;

import com.mathworks.mwt.decorations.Decorations;
import com.mathworks.util.PlatformInfo;

import java.awt.AWTEventMulticaster;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.ItemSelectable;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.util.Vector;

/**
 * The constructor registers the component as its own mouse and motion listener, so the handlers
 * below receive every event on it. As an ItemSelectable it reports at most one selected label.
 */
public class MWTab extends MWCanvas implements MouseListener, MouseMotionListener, ItemSelectable
{
	
    /**
     * Edge the tabs sit on. TAB_TOP and TAB_BOTTOM make fHorizontal true, so the tabs run in a
     * row; the other two stack them in a column.
     */
    public static final int TAB_TOP = 1;
    public static final int TAB_LEFT = 2;
    public static final int TAB_BOTTOM = 3;
    public static final int TAB_RIGHT = 4;
    /**
     * DIALOG adds a 2-pixel margin around the tabs, which shows up as 4 extra pixels in the
     * preferred size. DOCUMENT_OVERLAP pulls each tab after the first back by half its thickness,
     * so neighbours overlap.
     */
    public static final int DIALOG = 0;
    public static final int DOCUMENT = 1;
	public static final int DOCUMENT_OVERLAP = 2;
	/**
	 * Index meaning "no tab", used for an empty or missing selection, no hovered tab and no
	 * pending auto-scroll.
	 */
	public static final int NO_ITEM = -1;
	
	/**
	 * Part ids are indexes into fPartRects, which holds PART_COUNT entries; findPart tests them in
	 * the order decrement, increment, tabs.
	 */
	private static final int NO_PART = -1;
	private static final int DECREMENT_PART = 0;
	private static final int INCREMENT_PART = 1;
	private static final int TABS_PART = 2;
	private static final int PART_COUNT = 3;
	
	/**
	 * Appearance value the static colors were last loaded for; -1 makes the first initColors call
	 * load them.
	 */
	private static int sAppearance = -1;
	
	/**
	 * Shared by every instance and refreshed together by initColors.
	 */
	private static Color sControl;
	private static Color sHilite;
	private static Color sLtHilite;
	private static Color sShadow;
	private static Color sDkShadow;
	
	/**
	 * Tab labels as Strings, in display order; the Vector also serves as the lock for list changes
	 * and drawing.
	 */
	private Vector fItems;
	/**
	 * Stays NO_ITEM while the list is empty; add, remove and select otherwise keep it at a valid
	 * index.
	 */
	private int fSelectedIndex;
	private boolean fScrollable;
	/**
	 * Index of the tab shown at the leading edge of the tab area. calcRects clamps it to the last
	 * tab and shifts every tab back by that tab's position.
	 */
	private int fScrollPosition;
	/**
	 * Arrow held down between mousePressed and mouseReleased, or NO_PART.
	 */
	private int fTrackingPart;
	/**
	 * Latest pointer position while an arrow is tracked; the arrow is drawn pressed only while
	 * this point is inside it.
	 */
	private Point fMousePoint;
	private boolean fMouseDown;
	/**
	 * Arrow and tab-area rectangles, rebuilt by each calcRects call; the entries stay null until
	 * the first layout, which findPart guards against.
	 */
	private Rectangle fPartRects[];
	/**
	 * Tab rectangles kept from the last drawTabs under the XP appearance in dialog style, so the
	 * hover handlers can hit-test without laying out again.
	 */
	private Rectangle fRolloverRects[];
	/**
	 * Hovered tab and hovered part; a hovered tab sets both fRolloverIndex and fRolloverPart to
	 * TABS_PART.
	 */
	private int fRolloverIndex;
	private int fRolloverPart;
	private int fStyle;
	private int fOrientation;
	private boolean fHorizontal;
	/**
	 * Color ids passed to drawDocumentTab for the selected tab and for the other tabs;
	 * dialog-style drawing does not use them.
	 */
	private int fSelectedTabColor;
	private int fTabColor;
	/**
	 * Tab to scroll into view on the next paint; it is set when scrollToTab runs before the
	 * component is showing or has a size.
	 */
	private int fPendingAutoScroll;
	/**
	 * Listener chain built with AWTEventMulticaster; it is null while no listener is registered.
	 */
	transient ItemListener fItemListener;
	
	/**
	 * The constructor stores orientation and style as given, without the value checks that
	 * setOrientation and setStyle apply. It derives fHorizontal from the orientation. The font is
	 * set last; until one exists, tabSize falls back to 60 by 20.
	 */
	public MWTab(int orientation, int style) 
    {
        super();		
        fOrientation = orientation;
        fStyle = style;
        fScrollable = false;
        fScrollPosition = 0;
        fTrackingPart = NO_PART;
        fPartRects = new Rectangle[PART_COUNT];
        fRolloverIndex = NO_ITEM;
        fRolloverPart = NO_PART;
        fSelectedTabColor = 0;
        fTabColor = 6;
        fHorizontal = (fOrientation == TAB_TOP || fOrientation == TAB_BOTTOM);
		
		fItems = new Vector();
		fSelectedIndex = NO_ITEM;
        fPendingAutoScroll = NO_ITEM;
		
		addMouseListener(this);
        addMouseMotionListener(this);
        
        setFont(Decorations.getFont(0));
    } 

    public MWTab(int orientation) 
    {
        this(orientation, DIALOG);
    } 
	
	public MWTab() 
	{
        this(TAB_TOP);
    } 
    
    /**
     * Repaints only on an actual change, because the enabled state affects how tabs and arrows are
     * drawn.
     */
    public void setEnabled(boolean enabled)
    {
		if (enabled != isEnabled())
		{
			super.setEnabled(enabled);
			repaint();
		}
    }
    
    public int getSelectedTabColor()
    {
		return fSelectedTabColor;
    }
    
    /**
     * Takes effect on the next paint; no repaint is requested here.
     */
    public void setSelectedTabColor(int color)
    {
		fSelectedTabColor = color;
    }

	public int getOrientation()
	{
		return fOrientation;
	}
	
	/**
	 * Values other than the four TAB_ constants are ignored. Changing the orientation also
	 * recomputes fHorizontal, which decides whether tabSize swaps width and height; no repaint is
	 * requested.
	 */
	public void setOrientation(int orientation)
	{
		switch (orientation)
		{
			case TAB_TOP:
			case TAB_LEFT:
			case TAB_BOTTOM:
			case TAB_RIGHT:
				if (orientation != fOrientation)
				{
					fOrientation = orientation;
					fHorizontal = (fOrientation == TAB_TOP || fOrientation == TAB_BOTTOM);
				}
				break;
				
			default:
				break;
		}
	}
	
	public boolean isScrollable()
	{
		return fScrollable;
	}

	/**
	 * Resets the scroll position to 0 so the first tab leads. Turning scrolling on makes calcRects
	 * reserve room for the arrows.
	 */
	public void setScrollable(boolean scrollable)
	{
		fScrollPosition = 0;
		fScrollable = scrollable;
	}
	
	public int getStyle()
	{
        return fStyle;
	}
	
	/**
	 * Unknown styles are ignored, and no repaint is requested.
	 */
	public void setStyle(int style)
	{
        switch (style)
        {
		case DIALOG:
        case DOCUMENT:
		case DOCUMENT_OVERLAP:
            if (style != fStyle)
            {
                fStyle = style;
            }
            break;

		default:
			break;
		}
	}


	public void add(String item)
	{
		addItem(item);
    }

	/**
	 * Appends a tab; the first tab ever added to an empty list becomes selected. When scrollable,
	 * the strip is scrolled so the new last tab fits: i walks back from the last tab while the
	 * span from tab i to the end of the last tab is narrower than the tab area. i + 1 is then the
	 * earliest leading tab that still shows the last one. Example: tab area width 100, three
	 * 40-wide tabs at x 0, 40, 80. The spans are 40, 80, then 120, which stops the walk at i = 0,
	 * so the scroll position becomes 1.
	 */
	public void addItem(String item)
	{
		synchronized (fItems)
		{
			fItems.addElement(item);
			if (fSelectedIndex == NO_ITEM)
			{
				fSelectedIndex = 0;
			}
			if (fScrollable)
			{
				Rectangle rects[] = calcRects();
				Rectangle tabArea = fPartRects[TABS_PART];
				Rectangle tabRect = rects[rects.length - 1];
				int i = rects.length - 1;
				if (fHorizontal)
				{
					while (i >= 0 && 
							tabArea.width > ((tabRect.x - rects[i].x) 
							+ tabRect.width))
					{
						i--;
					}
				}
				else
				{
					while (i >= 0 && 
							tabArea.height > ((tabRect.y - rects[i].y) 
							+ tabRect.height))
					{
						i--;
					}
				}
				// If every tab fits, i ends at -1 and the scroll position becomes 0.
				setScrollPosition(i + 1);
			}
		}
		// Asks for a repaint within 5 ms, outside the lock.
		repaint(5);
	}
	
    /**
     * Removes only the first tab whose label equals item and does nothing when no label matches; a
     * null item throws NullPointerException from equals.
     */
    public void remove(String item)
    {
    	synchronized (fItems)
    	{
			int i = 0;
			while (i < fItems.size() && !item.equals(getItem(i)))
			{
				i++;
			}
			if (i < fItems.size())
			{
				remove(i);
			}
    	}
    }
    
    public void remove(int index)
    {
		synchronized (fItems)
		{
				// removeElementAt throws for an index outside the list before any field here
				// changes.
				fItems.removeElementAt(index);
			// Only removing the selected tab changes the selection. It moves to the first tab, or
			// to NO_ITEM when none remain, and the scroll position is pulled back into range.
			// Removing an earlier tab keeps the same tab selected at its new index.
			if (index < fSelectedIndex)
			{
				fSelectedIndex--;
			}
			else if (index == fSelectedIndex)
			{
				// Example: with five tabs and scroll position 4, removing the selected tab leaves
				// four, so the position drops to 3. Removing a tab that is not selected can leave
				// the position past the end; calcRects clamps it later.
				if (fItems.size() < 2)
				{
					fScrollPosition = 0;
				}
				else if (fScrollPosition >= fItems.size())
				{
					fScrollPosition = fItems.size() - 1;
				}			
				if (fItems.size() > 0)
				{
					fSelectedIndex = 0;
				}
				else
				{
					fSelectedIndex = NO_ITEM;
				}
			}
		}
		repaint(5);
    }
	
	public int getSelectedIndex()
	{
		return fSelectedIndex;
	}
	
	/**
	 * Returns null when nothing is selected.
	 */
	public String getSelectedItem()
	{
		String str = null;
		if (fSelectedIndex != NO_ITEM)
		{
			str = getItem(fSelectedIndex);
		}
        return str;
    }
	
	public int getItemCount()
	{
		return fItems.size();
	}
	
	/**
	 * Replaces a label in place and leaves the selection and scroll position alone. An index
	 * outside the list is ignored, but a repaint is still requested.
	 */
	public synchronized void setItem(String item, int index)
	{
		if (index >= 0 && index < fItems.size())
		{
			fItems.setElementAt(item, index);
		}
		repaint(5);
	}
	
	/**
	 * Returns null for NO_ITEM or an index past the end; any other negative index reaches
	 * elementAt.
	 */
	public String getItem(int index)
	{
		String str = null;
		if (index != NO_ITEM && index < fItems.size())
		{
			str = (String) fItems.elementAt(index);
		}
		return str;
	}
	
	/**
	 * Selects the first tab whose label matches; with no match the selection stays as it is.
	 */
	public void select(String item)
	{
		int i = 0;
		while (i < fItems.size() && !item.equals(getItem(i)))
		{
			i++;
		}
		if (i < fItems.size())
		{
			select(i);
		}
	}
	
	/**
	 * Programmatic selection always asks for the chosen tab to be scrolled into view. It notifies
	 * no item listeners.
	 */
	public void select(int index)
	{
		select(index, true);
	}
	
	/**
	 * Clamps the index into range, so with three tabs select(7) selects tab 2 and select(-4)
	 * selects tab 0. On an empty list it clears both the selection and the scroll position. Mouse
	 * presses pass scroll as false, so the clicked tab, already visible, does not move.
	 */
	private void select(int index, boolean scroll)
	{
		if (fItems.size() > 0)
		{
			if (index < 0)
			{
				fSelectedIndex = 0;
			}
			else if (index >= fItems.size())
			{
				fSelectedIndex = fItems.size() - 1;
			}
			else
			{
				fSelectedIndex = index;
			}
			if (scroll)
			{
				scrollToTab(fSelectedIndex);
			}
		}
		else
		{
			fScrollPosition = 0;
			fSelectedIndex = NO_ITEM;
		}
		repaint(5);	
	}
	
	/**
	 * Backward targets become the leading tab. For a forward target, the method returns if the
	 * tab's far edge already lies within the tab area. Otherwise i walks back from the target
	 * while tabs i through the target fit, and the position is set to i + 1 so the target ends at
	 * the trailing edge. Example: tab area at x 32 width 100, 40-wide tabs at x 32, 72, 112, 152.
	 * Target 3 ends at 192, past 132. Spans from i = 3, 2, 1 are 40, 80, 120, so the position
	 * becomes 2.
	 */
	public void scrollToTab(int index)
	{
		Dimension size = getSize();
		if (!isShowing() || (size.width == 0 && size.height == 0))
		{
			//
			// This component is (probably) being added in a default 
			// constructor.  When it is added its size is 0 so it will 
			// be necessary to scroll it into view during paint().
			//
			fPendingAutoScroll = index;
		}
		else if (!isScrollable() || (index == fScrollPosition))
		{
			// There is nothing to scroll, so any deferred request is dropped.
			fPendingAutoScroll = NO_ITEM;
		}
		else
		{
			fPendingAutoScroll = NO_ITEM;
			if (index < fScrollPosition)
			{
				setScrollPosition(index);
			}
			else if (index < 0 || index >= fItems.size())
			{
				// Do nothing
			}
			else
			{
				Rectangle rects[] = calcRects();
				Rectangle tabArea = fPartRects[TABS_PART];
				int i = index;
				if (fHorizontal)
				{
					if (!((rects[i].x + rects[i].width) 
							> (tabArea.x + tabArea.width)))
					{
						//
						// Tab already in view.
						//
						return;
					}
					i = index;
					while (i >= 0)
					{
						int offset = rects[index].x - rects[i].x;
						if (rects[index].width + offset > tabArea.width)
						{
							if (i == index)
							{
								//
								// Tab alone is wider than the tab area.
								//
								setScrollPosition(i);
								return;
							}
							setScrollPosition(i + 1);
							return;
						}
						i--;
					}
				}
				else
				{
					if (!((rects[i].y + rects[i].height) 
							> (tabArea.y + tabArea.height)))
					{
						//
						// Tab already in view.
						//
						return;
					}
					i = index;
					while (i >= 0)
					{
						int offset = rects[index].y - rects[i].y;
						if (rects[index].height + offset > tabArea.height)
						{
							if (i == index)
							{
								//
								// Tab alone is taller than the tab area.
								//
								setScrollPosition(i);
								return;
							}
							setScrollPosition(i + 1);
							return;
						}
						i--;
					}
				}
			}
		}
	}

	public int getScrollPosition()
	{
		return fScrollPosition;
	}
	
	/**
	 * Ignores positions outside the list and repeats of the current one; it does not repaint, so
	 * callers request one themselves.
	 */
	public void setScrollPosition(int position)
	{
		if (position != fScrollPosition && 
				position >= 0 &&
				position < fItems.size())
		{
			fScrollPosition = position;
		}
	}
	
	/**
	 * Adds up tab lengths along the strip and takes the largest thickness across it; room for
	 * scroll arrows is not included. Example: three horizontal 80x20 tabs in DOCUMENT_OVERLAP
	 * style give 80 + 70 + 70 = 220 by 20.
	 */
	public Dimension getPreferredSize()
	{
        Dimension size = new Dimension(0, 0);
		synchronized (fItems)
		{
	        Dimension tabSize;
	        int overlap;
	        for (int i = 0; i < fItems.size(); ++i)
	        {
	        	tabSize = tabSize(i);
	        	if (fHorizontal)
	        	{
					overlap = (fStyle == DOCUMENT_OVERLAP && i > 0) ? tabSize.height / 2 : 0;
		            if (tabSize.height > size.height)
		            {
		                size.height = tabSize.height;
		            }
		            size.width += tabSize.width - overlap;
	        	}
	        	else
	        	{
					overlap = (fStyle == DOCUMENT_OVERLAP && i > 0) ? tabSize.width / 2 : 0;
		            if (tabSize.width > size.width)
		            {
		                size.width = tabSize.width;
		            }
		            size.height += tabSize.height - overlap;
	        	}
			}
        }
		if (fStyle == DIALOG)
		{
			size.width += 4;
			size.height += 4;
		}
		return size;
	}
	
    /**
     * The height is the font's max ascent plus max descent plus a border on each side, where
     * border = (h - 1) / 8 + 1; a 15-pixel font gives border 2 and height 19. Dialog width
     * measures the label with three "3" characters appended, plus 4. Document width measures the
     * label with one "3" appended, plus the tab height. Vertical tabs swap the two values. The
     * caller must hold the fItems lock.
     */
    private Dimension tabSize(int index)
    {
        Dimension tabSize = new Dimension(60, 20);
		Font font = getFont();
		if (font != null)
		{
			FontMetrics fm = getFontMetrics(font);
			String label = (String) fItems.elementAt(index);
	        int border;
			tabSize.height = fm.getMaxAscent() + fm.getMaxDescent();
			border = (tabSize.height - 1) / 8 + 1;
			if (fStyle == DIALOG)
			{
				tabSize.height += 2 * border;
				tabSize.width = fm.stringWidth(label + "333") + 4;
			} 
	        else
	        {
				tabSize.height += 2 * border;
				if (PlatformInfo.getPlatform() != 0)
				{
					tabSize.height--;
				}
				tabSize.width = fm.stringWidth(label + "3") + tabSize.height;
			}
        }
        if (!fHorizontal)
        {
			int temp = tabSize.width;
        	tabSize.width = tabSize.height;
        	tabSize.height = temp;
        }
        return tabSize;
    }
    
	/**
	 * Lays out the scroll arrows, the tab area and every tab for the current size. As a side
	 * effect it clamps fScrollPosition. An empty list yields a zero-length array, but fPartRects
	 * is still filled.
	 */
	private Rectangle[] calcRects()
	{
		Rectangle rects[] = new Rectangle[0];
		Dimension size = getSize();
		int index = 0;
		int offset = 0;
		if (fScrollable)
		{
        	// Horizontally, part_width is the arrow square's side, taken from the strip thickness,
        	// and part_height becomes the arrows' y coordinate.
        	int part_width = size.height;
        	int part_height = size.width;
        	if (fHorizontal)
        	{
        		// Thick strips get 16-pixel arrows aligned to the far edge; thinner ones get
        		// arrows one pixel smaller, offset by 1. Example: a 200x24 strip gives arrows at
        		// (0,8) and (16,8), each 16 square, and a tab area of (32,0,168,24).
        		if (part_width > 16)
        		{
        			part_width = 16;
        			part_height = size.height - part_width;
        		}
        		else
        		{	
        			part_width--;
        			part_height = 1;
        		}
        		if (fOrientation == TAB_BOTTOM)
        		{
        			//
        			// Scroll arrows at the top.
        			//
        			part_height = 0;
        		}
        		fPartRects[DECREMENT_PART] = new Rectangle(0, part_height,
        				part_width, part_width);
        		fPartRects[INCREMENT_PART] = new Rectangle(part_width, part_height, 
        				part_width, part_width);
        		// The two arrows sit side by side, so the tab area starts after twice the arrow
        		// side.
        		index = part_width * 2;
        		fPartRects[TABS_PART] = new Rectangle(index, 0, 
        				size.width - index, size.height);
        	}
        	else
        	{
        		// The vertical case mirrors the horizontal one with the axes swapped: part_height
        		// is the arrow side and part_width is the arrows' x coordinate.
        		if (part_height > 16)
        		{
        			part_height = 16;
        			part_width = size.width - part_height;
        		}
        		else
        		{	
        			part_height--;
        			part_width = 1;
        		}
        		if (fOrientation == TAB_RIGHT)
        		{
        			//
        			// Scroll arrows on the left.
        			//
        			part_width = 0;
        		}
        		fPartRects[DECREMENT_PART] = new Rectangle(part_width, 0,
        				part_height, part_height);
        		fPartRects[INCREMENT_PART] = new Rectangle(part_width, part_height, 
        				part_height, part_height);
        		index = part_height * 2;
        		fPartRects[TABS_PART] = new Rectangle(0, index, 
        				size.width, size.height - index);
        	}
		}
		else
		{
			// Zero-size arrow rectangles contain no point, so findPart falls through to the tab
			// area.
			fPartRects[DECREMENT_PART] = new Rectangle(0, 0, 0, 0);
			fPartRects[INCREMENT_PART] = new Rectangle(0, 0, 0, 0);
			fPartRects[TABS_PART] = new Rectangle(0, 0, size.width, size.height);
		}
		
		synchronized (fItems)
		{
			rects = new Rectangle[fItems.size()];
			index = 0;
			for (int i = 0; i < fItems.size(); ++i)
			{
				Dimension tabSize = tabSize(i);
				int tabx;
				int taby; 
				if (fHorizontal)
				{
					// offset runs along the strip; dialog tabs begin 2 pixels in.
					tabx = (fStyle == DIALOG ? offset + 2 : offset);
					
					if (fOrientation == TAB_TOP)
					{
						// Top tabs align their bottom edges with the component's bottom, minus the
						// dialog margin, so they touch the edge line drawn there.
						taby = size.height - tabSize.height;
						if (fStyle == DIALOG)
						{
							taby -= 2;
						}
					}
					else
					{
						//
						// Bottom orientation.
						//
						taby = (fStyle == DIALOG ? 2 : 0);
					}
					offset += tabSize.width;
					// With overlap, the next tab starts half a tab-thickness back; see the
					// preferred-size example.
					if (fStyle == DOCUMENT_OVERLAP)
					{
						offset -= tabSize.height / 2;
					}
				}
				else
				{
					//
					// Left or right orientation.
					//
					taby = (fStyle == DIALOG ? offset + 2 : offset);
					if (fOrientation == TAB_LEFT)
					{
						tabx = size.width - tabSize.width;
						if (fStyle == DIALOG)
						{
							tabx -= 2;
						}
					}
					else
					{
						//
						// Right orientation.
						//
						tabx = (fStyle == DIALOG ? 2 : 0);
					}
					offset += tabSize.height;
					if (fStyle == DOCUMENT_OVERLAP)
					{
						offset -= tabSize.width / 2;
					}
				}
				rects[index++] = new Rectangle(tabx, taby, tabSize.width, tabSize.height);
			}
		}
		if (rects.length > 0)
		{	
			index = 0;
			// Removing tabs can leave the position past the end, so it is clamped before use as an
			// index.
			if (fScrollPosition >= rects.length)
			{
				fScrollPosition = rects.length - 1;
			}
			// Copies the leading tab's rectangle before the loop, because the loop translates the
			// originals in place. In dialog style the leading tab then starts at 0 instead of the
			// 2-pixel margin.
			Rectangle scroll = new Rectangle(rects[fScrollPosition]);
			while (index < rects.length)
			{
				if (fScrollPosition != 0)
				{
					if (fHorizontal)
					{
						rects[index].translate(-scroll.x, 0);
					}
					else
					{
						rects[index].translate(0, -scroll.y);
					}
				}
				// Moves the tabs into the tab area, past the arrows.
				if (fScrollable)
				{
					rects[index].translate(fPartRects[TABS_PART].x,
							fPartRects[TABS_PART].y);
				}
				index++;
			}
		}
        return rects;		
	}
	
	/**
	 * Decrement is enabled when the strip is scrolled forward. Increment is enabled when the last
	 * tab's far edge passes the component's own edge. Both are off while the component is
	 * disabled.
	 */
	private boolean partEnabled(int part)
	{
		boolean result = false;
		switch (part)
		{
		case DECREMENT_PART:
			result = isEnabled() && fScrollPosition > 0;
			break;

		case INCREMENT_PART:
			{
            	Rectangle rects[] = calcRects();
				if (isEnabled() && rects.length > 0)
				{
            		Rectangle last = rects[rects.length - 1];
					if (fHorizontal)
					{
						result = last.x + last.width > getSize().width;
					}
					else
					{
						result = last.y + last.height > getSize().height;
					}
				}
            }
            break;

		default:
            break;
        }
		return result;
	}
	
	/**
	 * Returns NO_PART before the first layout, when the entries are still null.
	 */
	private int findPart(Point p)
	{
		int result = NO_PART;
		for (int i = 0; i < PART_COUNT; ++i)
		{
			if (fPartRects[i] != null && fPartRects[i].contains(p))
			{
				result = i;
				break;
			}
		}
		return result;
	}
	
	/**
	 * Returns the first rectangle containing p, so where DOCUMENT_OVERLAP tabs overlap, the lower
	 * index wins.
	 */
	private int findTab(Point p)
	{
    	Rectangle rects[] = calcRects();
    	if (rects.length > 0)
    	{
    		for (int i = 0; i < rects.length; ++i)
    		{
    			if (rects[i].contains(p))
    			{
    				return i;
    			}
    		}		
		}			
		return NO_ITEM;
	}
	
    /**
     * Reloads the shared colors only when PlatformInfo reports a different appearance.
     */
    private void initColors()
    {
        if (sAppearance != PlatformInfo.getAppearance())
        {
            sControl = Decorations.getColor(6);
            sHilite = Decorations.getColor(8);
            sLtHilite = Decorations.getColor(7);
            sShadow = Decorations.getColor(9);
            sDkShadow = Decorations.getColor(10);
            sAppearance = PlatformInfo.getAppearance();
        }
    }
	
	public void paint(Graphics g)
	{
        // Applies a scroll request deferred while the component had no size, so this paint uses
        // the new layout.
        if (fPendingAutoScroll != NO_ITEM)
        {
        	scrollToTab(fPendingAutoScroll);
        }
 		drawTabs(g);
	} 
		
	public void update(Graphics g)
	{
		//
		// Draw directly without erasing the background first.
		//
		drawTabs(g);
	} 
	
	/**
	 * Clips to the tab area and fills it when opaque. It draws the unselected tabs from the first
	 * up to the selection, then from the last back down to it, so tabs nearer the selection paint
	 * over farther ones. Then come the edge line, with a gap from offset to start under the
	 * selected tab, and the selected tab on top. offset and start stay 2 when there are no tabs.
	 */
	private void drawTabs(Graphics g)
	{
        int offset = 2;
        int start = 2;
		Rectangle clip = g.getClipBounds();
		boolean active = isEnabled();
		g.setFont(getFont());
		synchronized (fItems)
		{
			Rectangle rects[] = calcRects();
			Rectangle tabArea = fPartRects[TABS_PART];
            // Keeps this layout for the hover handlers; other appearances and styles leave
            // fRolloverRects unchanged.
            if (PlatformInfo.useWindowsXPAppearance() && fStyle == DIALOG)
            {
            	fRolloverRects = rects;
            }
			g.clipRect(tabArea.x, tabArea.y, tabArea.width, tabArea.height);
			if (isOpaque())
			{
				g.setColor(getBackground());
				g.fillRect(tabArea.x, tabArea.y, tabArea.width, tabArea.height);
			}
			if (rects.length > 0)
			{
				int selectedIndex;
				// A clamped copy of the selection, used only to order the unselected tabs and to
				// place the edge gap.
				if (fSelectedIndex < 0)
				{
                    selectedIndex = 0;
				}
				else if (fSelectedIndex >= rects.length)
				{
                    selectedIndex = rects.length - 1;
				}
                else
                {
                    selectedIndex = fSelectedIndex;
                }
                int i = 0;
                String label;
                while (i < selectedIndex)
                {
                    label = (String) fItems.elementAt(i);
                    if (fStyle == DIALOG)
                    {
                   		Decorations.drawDialogTab(g, label, rects[i], 
                   			false, fOrientation, active, fRolloverIndex == i, this);
                    }
                    else
                    {
                   		Decorations.drawDocumentTab(g, label, rects[i], 
                   			fTabColor, fOrientation, active, this);
                    }
                    i++;
                } 
                i = rects.length - 1;
                while (i > selectedIndex)
                {
                    label = (String) fItems.elementAt(i);
                    if (fStyle == DIALOG)
                    {
                   		Decorations.drawDialogTab(g, label, rects[i], 
                   			false, fOrientation, active, fRolloverIndex == i, this);
					}
					else
					{
                   		Decorations.drawDocumentTab(g, label, rects[i], 
                   			fTabColor, fOrientation, active, this);
					}
					i--;
				}
				if (fHorizontal)
				{
                	offset = rects[selectedIndex].x;
                	start = rects[selectedIndex].x + rects[selectedIndex].width;
                }
                else
                {
                	offset = rects[selectedIndex].y;
                	start = rects[selectedIndex].y + rects[selectedIndex].height;
                }
			}
			Rectangle bounds = getBounds();
			// Edge drawing works in the component's own coordinates, so the bounds are moved to
			// the origin.
			bounds.translate(-bounds.x, -bounds.y);
			if (fStyle == DIALOG)
			{
				Decorations.drawDialogTabEdge(g, bounds, offset, start, fOrientation);
			}
			else
			{
				Decorations.drawDocumentTabEdge(g, bounds, offset, start, fOrientation);
			}
			if (fSelectedIndex != NO_ITEM)
			{
            	// The selected tab is drawn last and never with the rollover look.
            	String label = (String) fItems.elementAt(fSelectedIndex);
                if (fStyle == DIALOG)
                {
					Decorations.drawDialogTab(g, label, rects[fSelectedIndex], 
						true, fOrientation, active, false, this);
				}
				else
				{
					Decorations.drawDocumentTab(g, label, rects[fSelectedIndex], 
						fSelectedTabColor, fOrientation, active, this);
				}
			}
		}	
		//
		// Must restore previous clip so updating scroll arrows can occur.
		//
		g.setClip(clip.x, clip.y, clip.width, clip.height);
		drawScrollButtons(g);
	}
	
	/**
	 * Repaints the background around the arrows, then the edge segment at the start of the tab
	 * area, then both arrows. It runs only when scrolling is on.
	 */
	private void drawScrollButtons(Graphics g)
	{
		if (fScrollable)
		{
        	boolean horizontal;
        	horizontal = fHorizontal;
			
			//
			// Fill the background beside the scroll arrows and redraw the
			// edge line next to the tab area.
			//
			g.setColor(getBackground());
			if (horizontal)
			{
				if (fOrientation == TAB_TOP)
				{
					g.fillRect(0, 0, 
						   fPartRects[TABS_PART].x, 
					       fPartRects[DECREMENT_PART].y);
				}
				else
				{
					//
					// Bottom orientation.
					//
					g.fillRect(0, 
						   fPartRects[DECREMENT_PART].height, 
						   fPartRects[TABS_PART].x, 
					       fPartRects[TABS_PART].height - 
					       	fPartRects[DECREMENT_PART].height);
				}
				// When the strip is scrolled, a short edge segment is drawn at the tab area's
				// leading line; its shape depends on whether the leading tab is the selected one.
				if (fStyle == DIALOG && fScrollPosition > 0)
				{
					int x = fPartRects[TABS_PART].x;
					int y1;
					int y2;
					int ylast;
					if (fOrientation == TAB_TOP)
					{
						y1 = 0;
						y2 = y1 + 1;
						ylast = fPartRects[DECREMENT_PART].y - 1;
					}
					else
					{
						//
						// Bottom orientation.
						//
						y1 = fPartRects[TABS_PART].height - 1;
						y2 = y1 - 2;
						ylast = fPartRects[DECREMENT_PART].height;
					}
					if (fSelectedIndex == fScrollPosition)
					{
						g.drawLine(x, y1, x, y1);
						g.setColor(Decorations.getColor(7));
						if (fPartRects[TABS_PART].height > fPartRects[DECREMENT_PART].height + 2)
						{
							g.drawLine(x - 1, y2, x - 1, ylast);
							if (fOrientation == TAB_TOP)
							{
								g.drawLine(x, y1, x, y1);
							}
						}
					}
					else
					{
						if (fOrientation == TAB_TOP)
						{
							// The pre-increment makes the two top-orientation lines end at
							// different lengths. Example: with y1 = 0 and y2 = 1, the line at x +
							// 1 spans 0 to 2, and the line at x spans 0 to 3.
							g.drawLine(x + 1, y1, x + 1, ++y2);
							++y2;
						}
						g.drawLine(x, y1, x, y2);
					}
				}
			}
			else
			{
				if (fOrientation == TAB_LEFT)
				{
					g.fillRect(0, 0, 
						   fPartRects[DECREMENT_PART].x, 
					       fPartRects[TABS_PART].y);
				}
				else
				{
					//
					// Right orientation.
					//
					g.fillRect(fPartRects[DECREMENT_PART].width, 
						   0, 
						   fPartRects[TABS_PART].width - 
						   	fPartRects[DECREMENT_PART].width, 
					       fPartRects[TABS_PART].y);
				}
				if (fStyle == DIALOG && fScrollPosition > 0)
				{
					int y = fPartRects[TABS_PART].y;
					int x1;
					int x2;
					int xlast;
					if (fOrientation == TAB_LEFT)
					{
						x1 = 0;
						x2 = x1 + 1;
						xlast = fPartRects[DECREMENT_PART].x - 1;
					}
					else
					{
						//
						// Right orientation.
						//
						x1 = fPartRects[TABS_PART].width - 1;
						x2 = x1 - 2;
						xlast = fPartRects[DECREMENT_PART].width;
					}
					if (fSelectedIndex == fScrollPosition)
					{
						g.drawLine(x1, y, x1, y);
						g.setColor(Decorations.getColor(7));
						if (fPartRects[TABS_PART].width > fPartRects[DECREMENT_PART].width + 2)
						{
							g.drawLine(x2, y - 1, xlast, y - 1);
							if (fOrientation == TAB_LEFT)
							{
								g.drawLine(x1, y, x1, y);
							}
						}
					}
					else
					{
						if (fOrientation == TAB_LEFT)
						{
							g.drawLine(x1, y + 1, ++x2, y + 1);
							++x2;
						}
						g.drawLine(x1, y, x2, y);
					}
				}
			}

			// An arrow looks pressed only while it is being tracked and the pointer is still
			// inside it.
			boolean down = fTrackingPart == DECREMENT_PART &&
				fPartRects[fTrackingPart].contains(fMousePoint);
	        Decorations.drawScrollArrowButton(g, fPartRects[DECREMENT_PART], 
	        		down, partEnabled(DECREMENT_PART), fRolloverPart == DECREMENT_PART, 
	        		horizontal ? 1 : 0, 0);

			down = fTrackingPart == INCREMENT_PART &&
				fPartRects[fTrackingPart].contains(fMousePoint);
	        Decorations.drawScrollArrowButton(g, fPartRects[INCREMENT_PART], 
	        		down, partEnabled(INCREMENT_PART), fRolloverPart == INCREMENT_PART, 
	        		horizontal ? 1 : 0, 4);
		}
	}
	
	/**
	 * Returns a one-element array holding the selected label, or null when nothing is selected.
	 */
	public Object[] getSelectedObjects()
	{
		if (fSelectedIndex >= 0)
		{
			Object selectedItems[] = new Object[1];
			selectedItems[0] = getItem(fSelectedIndex);
			return selectedItems;
		}
		else
		{
			return null;
		}            
	}
	
	/**
	 * AWTEventMulticaster accepts a null chain, so the first listener simply becomes
	 * fItemListener.
	 */
	public void addItemListener(ItemListener listener)
	{
		fItemListener = AWTEventMulticaster.add(fItemListener, listener);
	}
	
	public void removeItemListener(ItemListener listener)
	{
		fItemListener = AWTEventMulticaster.remove(fItemListener, listener);
	}
	
	public void mouseClicked(MouseEvent e)
	{
	}
	
	/**
	 * A press on an enabled arrow starts tracking and repaints only that arrow. A press on an
	 * unselected tab selects it without scrolling and sends a SELECTED event to the listeners.
	 * Pressing the tab that is already selected does nothing.
	 */
	public void mousePressed(MouseEvent e)
	{
		if (!isEnabled())
		{
			return;
		}
		int part = findPart(e.getPoint());
		switch (part)
		{
		case INCREMENT_PART:
		case DECREMENT_PART:
			if (partEnabled(part))
			{
				fTrackingPart = part;
				fMousePoint = e.getPoint();
				fMouseDown = true;
                Rectangle rect = fPartRects[part];
				repaint(rect.x, rect.y, rect.width, rect.height);
			}
			break;
			
		case TABS_PART:
			int index = findTab(e.getPoint());
			if (index != NO_ITEM && index != fSelectedIndex)
			{
                select(index, false);
				if (fItemListener != null)
                {
                    ItemEvent ie = new ItemEvent(this, ItemEvent.ITEM_STATE_CHANGED,
                       getItem(fSelectedIndex), ItemEvent.SELECTED);
                    fItemListener.itemStateChanged(ie);
                }
			}
			break;
			
		default:
            break;
        }	
	}
	
	public void mouseReleased(MouseEvent e)
	{
		if (!isEnabled())
		{
			return;
		}
		Point pt = e.getPoint();
		switch (fTrackingPart)
		{
		case INCREMENT_PART:
		case DECREMENT_PART:
            // The step applies only if the release lands inside the arrow that was pressed, so
            // dragging off an arrow cancels it.
            if (fPartRects[fTrackingPart].contains(pt))
            {
                if (fTrackingPart == DECREMENT_PART)
                {
                    setScrollPosition(fScrollPosition - 1);
                }
                else
                {
                    setScrollPosition(fScrollPosition + 1);
                }
            }
			fTrackingPart = NO_PART;
			fMouseDown = false;
			repaint(5);	
			break;
			
		default:
			fTrackingPart = NO_PART;
            break;
        }
    }
	
	/**
	 * Hit-tests the arrows before the tabs, using the rectangles saved by the last paint. It
	 * repaints only the newly hovered area. A hovered selected tab is not repainted, because it is
	 * drawn without the rollover look. mouseMoved calls this again whenever nothing is hovered.
	 */
	public void mouseEntered(MouseEvent e)
	{
        if (PlatformInfo.useWindowsXPAppearance() && fStyle == DIALOG && fRolloverRects != null)
        {
			if (fPartRects[DECREMENT_PART].contains(e.getPoint()))
			{
				//
				// Mouse over decrement arrow.
				//
	        	fRolloverPart = DECREMENT_PART;
	        	if (isEnabled())
	        	{
	            	repaint(fPartRects[DECREMENT_PART].x, fPartRects[DECREMENT_PART].y,
							fPartRects[DECREMENT_PART].width, fPartRects[DECREMENT_PART].height);
				}
			}
			else if (fPartRects[INCREMENT_PART].contains(e.getPoint()))
			{
				//
				// Mouse over increment arrow.
				//
	        	fRolloverPart = INCREMENT_PART;
	        	if (isEnabled())
	        	{
	            	repaint(fPartRects[INCREMENT_PART].x, fPartRects[INCREMENT_PART].y,
							fPartRects[INCREMENT_PART].width, fPartRects[INCREMENT_PART].height);
				}
			}
			else
			{
				int index = 0;
				while (index < fRolloverRects.length && 
						!fRolloverRects[index].contains(e.getPoint()))
				{
					index++;
				}
				if (index < fRolloverRects.length)
				{
					//
					// Mouse over tab index.
					//
					fRolloverIndex = index;
					fRolloverPart = TABS_PART;
					if (index != fSelectedIndex && isEnabled())
					{
						repaint(fRolloverRects[index].x, fRolloverRects[index].y,
								fRolloverRects[index].width, fRolloverRects[index].height);
					}
				}
			}
        }
	}
	
	/**
	 * Repaints whatever was hovered so its rollover look is cleared, then resets both hover
	 * fields.
	 */
	public void mouseExited(MouseEvent e)
	{
        if (PlatformInfo.useWindowsXPAppearance() && fStyle == DIALOG)
        {
            if (fRolloverIndex != NO_ITEM)
            {
                int index = fRolloverIndex;
                if (index != fSelectedIndex && isEnabled())
                {
					repaint(fRolloverRects[index].x, fRolloverRects[index].y,
							fRolloverRects[index].width, fRolloverRects[index].height);
                }
            }
            else if (fRolloverPart == DECREMENT_PART && isEnabled())
            {
				repaint(fPartRects[DECREMENT_PART].x, fPartRects[DECREMENT_PART].y,
						fPartRects[DECREMENT_PART].width, fPartRects[DECREMENT_PART].height);            
            }
            else if (fRolloverPart == INCREMENT_PART && isEnabled())
            {
				repaint(fPartRects[INCREMENT_PART].x, fPartRects[INCREMENT_PART].y,
					fPartRects[INCREMENT_PART].width, fPartRects[INCREMENT_PART].height);
            }
            fRolloverIndex = NO_ITEM;
            fRolloverPart = NO_PART;
        }
	}

	/**
	 * Clears the hover once the pointer leaves the hovered tab or arrow and repaints that area.
	 * When nothing is hovered afterwards, it reruns mouseEntered to pick up a new target at the
	 * same point.
	 */
	public void mouseMoved(MouseEvent e)
	{
        if (PlatformInfo.useWindowsXPAppearance() && fStyle == DIALOG)
        {
            int index = fRolloverIndex;
            if (fRolloverIndex != NO_ITEM)
            {
                if (!fRolloverRects[index].contains(e.getPoint()))
                {
                    fRolloverPart = NO_PART;
                    fRolloverIndex = NO_ITEM;
                    if (index != fSelectedIndex && isEnabled())
                    {
                        repaint(fRolloverRects[index].x, fRolloverRects[index].y,
                                fRolloverRects[index].width, fRolloverRects[index].height);
                    }
                }
            }
            else if (fRolloverPart == DECREMENT_PART)
            {
                if (!fPartRects[DECREMENT_PART].contains(e.getPoint()))
                {
                    fRolloverPart = NO_PART;
                    if (isEnabled())
                    {
                        repaint(fPartRects[DECREMENT_PART].x, fPartRects[DECREMENT_PART].y,
                                fPartRects[DECREMENT_PART].width, fPartRects[DECREMENT_PART].height);
                    }
                }
            }
            else if (fRolloverPart == INCREMENT_PART && 
                     !fPartRects[INCREMENT_PART].contains(e.getPoint()))
            {
                fRolloverPart = NO_PART;
                if (isEnabled())
                {
                    repaint(fPartRects[INCREMENT_PART].x, fPartRects[INCREMENT_PART].y,
                            fPartRects[INCREMENT_PART].width, fPartRects[INCREMENT_PART].height);
                }
            }
            if (fRolloverPart == NO_PART)
            {
                mouseEntered(e);
            }
        }
	}

	/**
	 * Updates the tracked point and repaints the arrow only when the pointer crosses its boundary,
	 * so the pressed look follows the pointer during a drag.
	 */
	public void mouseDragged(MouseEvent e)
	{
		if (!isEnabled())
		{
			return;
		}
		Point pt = e.getPoint();
		switch (fTrackingPart)
		{
		case INCREMENT_PART:
		case DECREMENT_PART:
            boolean wasInside = fPartRects[fTrackingPart].contains(fMousePoint);
            boolean isInside = fPartRects[fTrackingPart].contains(pt);
			fMousePoint = pt;
			if (isInside != wasInside)
			{
                Rectangle rect = fPartRects[fTrackingPart];
				repaint(rect.x, rect.y, rect.width, rect.height);
			}
            break;
                
        default:
            break;
        }
	}
}
