package com.mathworks.mwt;

import com.mathworks.mwt.command.MWCommandSource;
import com.mathworks.mwt.command.MWCommandTarget;
import com.mathworks.mwt.decorations.Decorations;
import com.mathworks.util.PlatformInfo;

import java.awt.AWTEventMulticaster;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.ItemSelectable;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.FocusEvent;
import java.awt.event.InputEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionListener;
import java.util.Locale;

/**
 * Draws its own box through Decorations. Appearance only decides how the box is drawn; behavior
 * decides what a toggle does. A grouped box starts as a radio button in both.
 */
public class MWCheckbox extends MWCanvas implements ItemSelectable, MWExclusiveGroupItem, MWCommandSource{
    /** Set the appearance of the checkbox */
    public final static int CHECKBOX = 0;                  // a regular checkbox
    public final static int RADIO_BUTTON = 1;              // a "radio button"

    /** constant definitions
     */
    private static final int LABEL_OFFSET = 18;
    private static final int DELAY = 5;
    
    // checkbox display attributes
    private String fLabel;
    private boolean fState;
    private boolean fMixedState;
    private int fAppearance;
    private int fBehavior;
    private MWExclusiveGroup fGroup;

    private int fCheckSize;
    private boolean fMouseIn;
    private boolean fTracking;
    private boolean fHasFocus;
    transient ItemListener fItemListener;
    transient boolean fHasRollover;
    transient Rectangle fRolloverRect;
    private MWCommandTarget fTarget;
    private int fCommand;
    
	/** Constructs a new mwt Checkbox class.
	 *	@param label A string to use as the label associated with the checkbox.
	 *	@param state A boolean indicating the state (checked or unchecked) of the checkbox.
	 *	@param group A reference to a MWExclusiveGroup that associates this checkbox with other
	 *		checkboxes of this group.  Only one checkbox of a group can be checked at any one
	 *		time.  A checkbox that is part of an exclusive group has the appearance and behavior
	 *		of a radiobutton that can only be unselected by selecting another radio button in
	 *		the group.
	 */
	public MWCheckbox(String label ,boolean state ,MWExclusiveGroup group) {
		fLabel = label;
		fGroup = group;
		
		// a grouped checkbox looks and behaves like a radio button
		if ( group != null ) {
			fAppearance = RADIO_BUTTON;
			fBehavior = RADIO_BUTTON;
		}
		else {
			fAppearance = CHECKBOX;
			fBehavior = CHECKBOX;
		}
		
		// fGroup is already set here, so a true state also makes this box the group's selected
		// item.
		setState(state);
		setMixedState(false);
		
		MouseHandler handler = new MouseHandler(this);
		addMouseListener(handler);
		addMouseMotionListener(handler);

		setFont( Decorations.getFont( 0 ) );
	}
	
	/** Constructs a new mwt Checkbox class.
	 *	@param label A string to use as the label associated with the checkbox.
	 *	@param group A reference to a MWExclusiveGroup that associates this checkbox with other
	 *		checkboxes of this group.  Only one checkbox of a group can be checked at any one
	 *		time.  A checkbox that is part of an exclusive group has the appearance and behavior
	 *		of a radiobutton that can only be unselected by selecting another radio button in
	 *		the group.
	 *	@param state A boolean indicating the state (checked or unchecked) of the checkbox.
	 */
	public MWCheckbox(String label, MWExclusiveGroup group, boolean state) {
		this(label, state, group );
	}

	/** Constructs a new mwt Checkbox class.
	 *	@param label A string to use as the label associated with the checkbox.
	 *	@param state A boolean indicating the state (checked or unchecked) of the checkbox.
	 */
	public MWCheckbox(String label , boolean state ) {
		this( label , state , null );
	}

	/** Constructs a new mwt Checkbox class, as a standard checkbox.
	 *	@param label A string to use as the label associated with the checkbox.
	 */
	public MWCheckbox( String label ) {
		this( label , false , null );
	}

	/** Constructs a new mwt Checkbox class, with no label.
	 */ 
	public MWCheckbox() {
		this( "" , false , null );
	}
	
	/** Paint this component to the given Graphics context. Includes drawing
	 * the check box graphic and the text label.
	 */
	public void paint( Graphics g ) {
		drawCheckbox( g );
	}


	/** Draw the visual depiction of a checkbox.
	 *	Draw the depiction first, then the label beside it, and on
	 *	appearance 1 the focus rectangle around the label.
	 *
	 *	@param g The graphics object to use for drawing the depiction.
	 */
	private void drawCheckbox( Graphics g ) {
		if ( isOpaque() ) {
			g.setColor( getBackground() );
			g.fillRect( 0 , 0 , getSize().width , getSize().height );
		}
			
		int hOffset = 0;
		// Centers the box vertically. For example, height 20 and checksize 13 give (20 - 13) / 2 =
		// 3.
		int vOffset = ( getSize().height - Decorations.getChecksize() ) / 2;
		    		
		// The box looks pressed only while a press is being tracked and the pointer is still
		// inside.
		boolean mouseInAndTracking = ( fTracking && fMouseIn );
		if ( fAppearance == RADIO_BUTTON )  
   			Decorations.drawRadiobutton( g, hOffset, vOffset, mouseInAndTracking, 
   									fState, fMixedState, isEnabled(), fHasRollover );
		else  	
    		Decorations.drawCheckbox( g, hOffset, vOffset, mouseInAndTracking, 
    									fState, fMixedState, isEnabled(), fHasRollover );

		Point labelPoint = calcLabelPos();
		g.setFont( getFont() );
		Decorations.drawLabel( g, fLabel, labelPoint.x, labelPoint.y, false, isEnabled() );
		    		
		// calcFocusRect returns null when there is no focus or no font, and then drawFocusRect is
		// handed null.
		if( PlatformInfo.getAppearance()==1 ) {
    		          Decorations.drawFocusRect(g, calcFocusRect(labelPoint) );
		}
	}

  private Rectangle calcFocusRect( Point labelPoint) {
    	Rectangle focusRect = null;
        if( fHasFocus ) {
	  Font currentFont = getFont();
	  FontMetrics fm;
	  if( currentFont!=null ) {
    	        // Get the metrics of font used for the label
            fm = getFontMetrics( currentFont );
            if( PlatformInfo.getAppearance()==1 ) {
              focusRect = new Rectangle();
              focusRect.x = labelPoint.x;
              // Top of the text line. It takes back the ascent plus leading that calcLabelPos
              // added to reach the baseline.
              focusRect.y = labelPoint.y - (fm.getAscent() + fm.getLeading());
              focusRect.height = fm.getHeight() - 1;
              focusRect.width = fm.stringWidth( fLabel ) - 1;
            }
          }
	}
        return( focusRect );
  }
  
/** Calculate where to start drawing the label.
	 * Account for FontMetrics adjustments made by Mac JVM
	 */
  private Point calcLabelPos() {
		int fontAscent = 0;
		int fontHeight = 0;

		Font currentFont = getFont();
		if( currentFont != null) {
			// Get the metrics of font used for the label
			FontMetrics fm = getFontMetrics( currentFont );
			// -- fix Mac L&F leading bugs. --
			int macFix = 0;
			// Only on a Mac with a Japanese default locale and leading above half the max ascent.
			// macFix is then negative and cuts the leading to an eighth of the max ascent. For
			// example, maxAscent 16 and leading 10 give 2 - 10 = -8. getPreferredSize makes the
			// same cut to the height.
			if ( PlatformInfo.isMacintosh() )
				if( fm.getLeading() > (fm.getMaxAscent() >> 1) )
					if ((Locale.getDefault().equals(Locale.JAPAN)) || 
		 				(Locale.getDefault().equals(Locale.JAPANESE)))	
						macFix = (fm.getMaxAscent() >> 3) - fm.getLeading();
			// -----------------------------
			fontAscent = fm.getAscent() + fm.getLeading() + macFix;
			fontHeight = fm.getHeight() + macFix;
		}
	
    	Point labelPoint = new Point();
		int checksize = Decorations.getChecksize();
		// Centers the font height, then drops to the baseline. For example, height 20, font height
		// 16 and ascent 12 give 2 + 12 = 14. With no font both values are 0, so y is half the
		// height.
		labelPoint.y = ( getSize().height - fontHeight ) / 2;
		// add in the ascent for proper usage with drawString
		labelPoint.y += fontAscent;
		// A box larger than 15 puts the label 5 past it, for example 20 gives 25. Smaller boxes
		// use the fixed LABEL_OFFSET of 18.
		if (checksize > 15) 
	            labelPoint.x = checksize + 5;
		else 
			labelPoint.x = LABEL_OFFSET;
	
		return( labelPoint );
    }
    
	 
    /** Enable/dissable the receiving as per the request indicated
	 * by the passed boolean variable.
	 * @param enabled the new enabled state
	 */
    public void  setEnabled(boolean enabled) {

		super.setEnabled( enabled );
			
		// Repaint if we are ready to. Otherwise, leave 
		// variables set, and we will get painted when
		// standard AWT handling is ready to.
		if (isShowing())
			repaint();
    }

   
    /** Return the label used on the receiving.
	 */
    public String getLabel() {
		return(fLabel);
    }
    
    
	/** Sets the label of this checkbox.
	 */
	public void setLabel(String label) {
		fLabel=label;

		// Note the need to repaint the receiving.
		if ( isShowing() )
			repaint();
    }
	
	/** Returns the check box behavior.
	 */
	public int getBehavior() {
		return(fBehavior);
    }

	/** Sets the check box behavior.
	 */
	public void setBehavior( int newBehavior ) {
		// Ignored while the box is in a group, so a grouped box keeps toggling like a radio
		// button. Unknown values are ignored too.
		if ( fGroup == null )
			if ( newBehavior == RADIO_BUTTON || newBehavior == CHECKBOX ) {
				fBehavior = newBehavior;
			}
    }

	/** Get the visual appearance of the receiving.
	 */
	public int getAppearance() {
		return(fAppearance);
    }

	/** Set/adjust the appearance of the receiving.
	 */
	public void setAppearance( int newAppearance ) {
		// Allowed even in a group. It changes only the drawing, never the toggling.
		if ( newAppearance == RADIO_BUTTON || newAppearance == CHECKBOX )
			fAppearance = newAppearance;
    }

    /** Determines the desired size for this component
	 * given its current font and associated labels.
	 */
    public Dimension getPreferredSize() {
 		Dimension preferredSize = new Dimension();
		Font currentFont = getFont();
		Point labelPoint = calcLabelPos();
		int checksize = Decorations.getChecksize();

		// Width is the label width plus labelPoint.x, for example 40 + 18 = 58. Height is the font
		// height, never less than checksize. With no label or font, only the box and the gap are
		// counted.
		if( currentFont!=null && fLabel!=null ) {
			FontMetrics fm = getFontMetrics( currentFont );
			preferredSize.width = fm.stringWidth( fLabel );
			preferredSize.height = fm.getHeight();
			// -- fix Mac L&F leading bugs. --
			if ( PlatformInfo.isMacintosh() )
				if( fm.getLeading() > (fm.getMaxAscent() >> 1) )
					if ((Locale.getDefault().equals(Locale.JAPAN)) || 
		 				(Locale.getDefault().equals(Locale.JAPANESE)))	
						preferredSize.height -= fm.getLeading()-(fm.getMaxAscent() >> 3);
			// -----------------------------
		}
		else {
	    	preferredSize.width = 0;
        	preferredSize.height = 0;
        }
		// Now add in width of checkbox depiction, accounting for gap
		// between depiction and the checkbox label
		preferredSize.width += labelPoint.x;

        if ( preferredSize.height < checksize ) {
                preferredSize.height = checksize;
        }
        
        return( preferredSize );
    }
    
    // Get the minimun size of the Component.
    public Dimension getMinimumSize() {
	// Layouts cannot shrink the box below its label.
	return getPreferredSize(); 
    }
    
	/** Get the state of the receiving, true if ON, false otherwise.
	 */
    public boolean getState() {
		return(fState);
    }
    
	/** Set the state if the receiving indicating whether the receiving is on or off.
	 */
    public void setState(boolean state) {
		// if this checkbox is part of a group, the request is also passed on
		// to the group; the selected item of a group cannot be turned off
		if ( fGroup != null ) {
			// setSelectedItem is called even if this box is already on.
			if ( state ) {
				fGroup.setSelectedItem( this );
			}
			else {
				// A grouped box that is the selected item cannot be turned off this way. A box
				// that is not selected accepts false.
				if ( fGroup.getSelectedItem() == this ) {
					state = true;
				}
			}
		}
		
		// Repaints only on a real change, and only the box and the gap left of the label.
		if ( fState != state ) {
			fState = state;

			if ( isShowing() ) {
				repaint( 0 , 0 , calcLabelPos().x , getSize().height );
			}
		}
    }
    
   /** Returns whether the checkbox is in the mixed state
	*	(i.e, represents multiple MWT.ON and MWT.OFF states)
	*/
    public boolean  isMixedState() {
    	return( fMixedState );
    }

    /** Set the mixed state of this checkbox.
	 * If true, the resulting drawn checkbox will be drawn as an indeterminate
	 * state (i.e., representing mulitiple ON and OFF values), regardless of
	 * the actual value of the fState variable.
	 *
	 * If passedState is false, then the value of the fState variable determines
	 * the state.
	 *
	 *	@param	newState the new mixed state
	 */
    public void  setMixedState( boolean newState ) {

		// Repaints the box only when the mixed flag actually changes.
		if( newState!=fMixedState ) {
			fMixedState = newState;	

			if ( isShowing() ) {
				repaint( 0 , 0 , calcLabelPos().x , getSize().height );
			}
    	}
    }
    
	/** Get the exclusive group with which the receiving belongs, if any.
	 */
	public MWExclusiveGroup getGroup() {
    	return( fGroup );
    }
    
    /** Associate the receiving with the given mwExclusiveGroup.
	 * If the receiving belongs to an existing exclusive group, that
	 * group's selection is cleared before the new group is set.
	 */
	public void setGroup( MWExclusiveGroup group ) {
                // clear the old group's selection
                if ( fGroup != null ) {
                        // The old group's selection is cleared whatever item held it, even if the
                        // same group is set again.
                        fGroup.setSelectedItem(null);
                }   
    		fGroup = group;
    		// As in the constructor, a grouped box toggles like a radio button. The appearance is
    		// not changed.
    		if ( group != null )
    			fBehavior = RADIO_BUTTON;
    }
    
    /** Indicates whether the receiver can receive keyboard focus under the receiver's current appearance.
	 */
    public boolean isFocusTraversable() {
    	// Appearance 0 never takes focus. Otherwise the box takes focus only while enabled.
    	if( PlatformInfo.getAppearance()==0 ) {
    		return( false );
    	}
	else
	    return( isEnabled() );
    }
 
 
     
    /** Pass through to the base class by default, treating the spacebar
	 * as a click on this Checkbox item.
	 * @param ke the keyEvent to be processed
	 */
    public void  processKeyEvent( KeyEvent ke ) {
    	
    	if( ke.getID()==KeyEvent.KEY_PRESSED ) {
			// Only an unmodified space press toggles. That press is not passed to super, so
			// registered KeyListeners never receive it.
			if ( ke.getModifiers()==0 ) {
				if ( ke.getKeyCode()==KeyEvent.VK_SPACE ) {
    				toggleState();
				}
				else {
	    			super.processKeyEvent( ke );
				}
			}
			else {
				super.processKeyEvent( ke );
			}
    	}
		else {
	    	super.processKeyEvent( ke );
		}
    }

    /** Handle gaining/losing keyboard focus, repainting
	 * when the focus state changes.
	 */
    public void processFocusEvent(FocusEvent e) {
    	boolean focused;
		   	
		// Any focus event other than FOCUS_LOST counts as gaining focus.
		if( e.getID()==FocusEvent.FOCUS_LOST ) {
	    	focused = false;
        }
		else {
	    	focused = true;
        }
		if( focused!=fHasFocus ) {
			fHasFocus = focused;
			// Repaints within DELAY ms, and only on a change, so the focus rectangle follows.
			repaint( DELAY );
		}
       	super.processFocusEvent(e);
	} // processFocusEvent()
 
	/** Toggle the state of the checkbox, to the true (on)
	 * state if this is a 'radio button', and to the opposite
	 * state for checkboxes.
	 */
	private void toggleState() {

		boolean newState = false;

		// toggle the state
		if ( fMixedState || fBehavior == RADIO_BUTTON ){
			newState = true;
		}
		else if ( fBehavior == CHECKBOX ) {
			newState = ! fState;
		}
		else {
                newState = fState;
        }
			
		// only act if the state changes or the mixed state is cleared
		if ( fMixedState || newState != fState ) {
			// set state
			setState( newState );
			
			if ( fMixedState ) {
				fMixedState = false;
			}
			
			// send a message to registered listener
			if ( fItemListener != null ) {
				// The item listener is told before the command target.
				int mwStateToSet;
				
				if ( newState ) {
					mwStateToSet = ItemEvent.SELECTED;
				}
				else {
					mwStateToSet = ItemEvent.DESELECTED;
				}
				
				ItemEvent event = new ItemEvent(
						this,
						ItemEvent.ITEM_STATE_CHANGED,
						this,
						mwStateToSet
						);
				fItemListener.itemStateChanged( event );
			}
			// Call the registered MWCommandTarget with the command code 
			// to perform the update processing for this checkbox. 
			if( fTarget != null ) {
				fTarget.doCommand( fCommand );
			}
		}
		// Always repaints, even when nothing changed, to drop the pressed look.
		repaint( DELAY );
	}
	
	/** Get the list of currently selected items for this item
	 *	selectable.  An array of one item, this, is returned if
	 *	this item is on, otherwise a null array is returned.
	 */
	public Object[] getSelectedObjects() {
		// Returns null, not an empty array, when the box is off. The mixed state is ignored.
		if ( fState ) {
			Object[] items = new Object[1];
			items[0] = this;
			return( items );
		}
		else {
			return( null );
		}
	}
	
	/** Add the specified item listener to receive item events from
	 *	this component.
	 *	Create an event multicaster instance that chains the listen together.
	 */
	public synchronized void addItemListener( ItemListener l ) {
		// Adding a null listener leaves the chain unchanged.
		fItemListener = AWTEventMulticaster.add( fItemListener , l );
	}
	
	/** Remove the specified item listener so no longer receives
	 *	item events about this component.
	 */
	public synchronized void removeItemListener( ItemListener l ) {
		fItemListener = AWTEventMulticaster.remove( fItemListener , l );
	}
	
	/** Handles mouse tracking for checkboxes.
	 *	Within this class, we handle where the mouse is pressed,
	 *	tracking the mouse within the check box, and processing the mouse on
	 *	a mouse release.
	 */
	private static class MouseHandler extends MouseAdapter implements MouseMotionListener {
		private final MWCheckbox checkbox;

		private MouseHandler(MWCheckbox mwCheckbox)	{
			checkbox = mwCheckbox;
		}
		
		// Handle where the mouse was pressed. If the press counts, we start
		// tracking the mouse position and process the release.
		public void mousePressed( MouseEvent e ) {
			// if was really pressed and the mx Compoenent is enabled
			boolean pressed;
			// On platform 0 a press with CTRL does not count; elsewhere a press with BUTTON3 does
			// not. A press that does not count starts no tracking, so its release changes nothing.
			if ( PlatformInfo.getPlatform() == 0 ) {
				pressed = (e.getModifiers() & InputEvent.CTRL_MASK) == 0;
			} 
			else {
				pressed = (e.getModifiers() & InputEvent.BUTTON3_MASK) == 0;
			}
			
			if ( checkbox.isEnabled() && pressed ) {
				checkbox.fTracking = true;
				checkbox.fMouseIn = true;
				checkbox.requestFocus();
				checkbox.repaint( 0 , 0 , checkbox.calcLabelPos().x , checkbox.getSize().height );
			}
		} // mousePressed()

		
		// Handle where the mouse was released. If mouse was released within
		// the check box, we process this as a toggle of the checbox state.
		public void mouseReleased( MouseEvent e ) {
			// if we was really pressed and are still tracking
			Rectangle bounds = new Rectangle( 0 , 0 , checkbox.getSize().width , checkbox.getSize().height );
			
			if ( checkbox.fTracking ) {
				checkbox.fTracking = false;
				// Recomputes inside against the full bounds, since the last drag may not have
				// updated fMouseIn.
				if ( checkbox.fMouseIn != bounds.contains( e.getPoint() ) ) {
					checkbox.fMouseIn = bounds.contains( e.getPoint() );
					checkbox.repaint( DELAY );
	 			}
				
				// Toggles only on a release inside. Otherwise the rollover is dropped as if the
				// pointer had exited.
				if ( checkbox.fMouseIn ) {
					checkbox.toggleState();
				}
				else {
					this.mouseExited( e );
				}
			} // if( tracking )
			// Cleared on every release, tracked or not.
			checkbox.fMouseIn = false;
		}

		// With the Windows XP appearance, turn on the rollover highlight
		// once the mouse moves inside the component.
		public void mouseMoved( MouseEvent e ) {
			if ( PlatformInfo.useWindowsXPAppearance() ) {
				if ( !checkbox.fHasRollover ) {
					// The bounds are moved to the origin so they match the event point, which is
					// in the component's own coordinates. This runs once until an exit clears the
					// rollover.
					checkbox.fRolloverRect = checkbox.getBounds();
					checkbox.fRolloverRect.translate( -checkbox.fRolloverRect.x , -checkbox.fRolloverRect.y );
					
					if( checkbox.fRolloverRect.contains( e.getPoint() ) ) {
						checkbox.fHasRollover = true;
						checkbox.repaint( 0 , ( checkbox.fRolloverRect.height - Decorations.getChecksize() ) / 2 , Decorations.getChecksize() , Decorations.getChecksize() );
					}
				}
			}
		}
		
		// Handle the mouse entering the bounds of the Checkbox graphic
		public void mouseEntered( MouseEvent e ) {
			// Set before any check, so without the XP appearance it stays on. Entering with button
			// 1 held from elsewhere, not tracking, clears it again.
			checkbox.fHasRollover = true;
			if ( PlatformInfo.useWindowsXPAppearance() && checkbox.isEnabled() ) {
	
				if ( checkbox.fTracking || (e.getModifiers() & MouseEvent.BUTTON1_MASK ) == 0 ) {
					checkbox.repaint( 0 , ( checkbox.getSize().height - Decorations.getChecksize() ) / 2 , Decorations.getChecksize() , Decorations.getChecksize() );
				}
				else {
					checkbox.fHasRollover = false;
				}
			}
		}
		
		// Handle the mouse exiting the bounds of the Checkbox graphic
		public void mouseExited( MouseEvent e ) {
			if ( checkbox.fHasRollover ) {
				checkbox.fHasRollover = false;
				if ( PlatformInfo.useWindowsXPAppearance() && checkbox.isEnabled() ) {

					// While a press is tracked the rollover is kept, so only the box repaints.
					if ( checkbox.fTracking ) {
						checkbox.fHasRollover = true;
					}

					checkbox.repaint( 0 , ( checkbox.getSize().height - Decorations.getChecksize() ) / 2 , Decorations.getChecksize() , Decorations.getChecksize() );
				}
			}
		}

		public void mouseDragged( MouseEvent e ) {
			if ( checkbox.fTracking ) {
				Point point = e.getPoint();
				Dimension size = checkbox.getSize();
				// Points on the right and bottom edges count as inside here.
				boolean mouseIn = point.x >= 0 && point.x <= size.width && point.y >= 0 && point.y <= size.height;
				if ( checkbox.fMouseIn != mouseIn ) {
					checkbox.fMouseIn = mouseIn;
					if ( !mouseIn && PlatformInfo.useWindowsXPAppearance() && checkbox.isEnabled() ) {
					    // Tracking is on here, so mouseExited keeps the rollover and only repaints
					    // the box.
					    mouseExited( e );
					}
					checkbox.repaint( 0 , 0 , checkbox.calcLabelPos().x , checkbox.getSize().height );
				}
			}
		}
	} // class MouseHandler
	
	/** Set the command target notified when the state is toggled.
	 */
	public void setTarget( MWCommandTarget target ) {
		fTarget = target;
	}
	
	public final MWCommandTarget getTarget() {
		return fTarget;
	}
	
	public void setCommand( int comm ) {
		fCommand = comm;
	}
	
	public final int getCommand() {
		return fCommand;
	}
	
	public void enableCommand( boolean enable ) {
		// setEnabled, and its repaint, run only when the enabled state actually changes.
		if( enable != isEnabled() ) {
			setEnabled( enable );
		}
	}
}// class MWCheckbox
