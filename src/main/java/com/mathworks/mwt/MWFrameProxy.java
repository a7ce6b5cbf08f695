package com.mathworks.mwt;

import com.mathworks.mwt.command.MWCommandCenter;
import com.mathworks.mwt.command.MWCommandPanel;
import com.mathworks.mwt.window.MWWindowOwner;
import com.mathworks.util.DTClientLink;
import com.mathworks.util.QueueEvent;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Image;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
 * A Frame proxy that supports dynamic creation of a frame or attachment to an
 * existing frame.
 *
 */
public class MWFrameProxy extends Container implements MWFocusChain
{
    /**
     * Our frame. For this to be non-null, we must have been created standalone.
     */
    private MWFrame fFrame = null;

    /**
     * Our parent frame's client.
     */
    DTClientLink fDTClient = null;

    /**
     * The window we belong to.
     */
    private MWWindowOwner fOwner = null;

    /**
     * Frame x coordinate.
     */
    private int fFrameX = 0;

    /**
     * Frame y coordinate.
     */
    private int fFrameY = 0;

    /**
     * Frame width.
     */
    private int fFrameWidth = 0;

    /**
     * Frame height.
     */
    private int fFrameHeight = 0;

    /**
     * Minimum frame width.
     */
    private int fMinimumWidth = 0;

    /**
     * Minimum frame height.
     */
    private int fMinimumHeight = 0;

    /**
     * Maximum frame width.
     */
    private int fMaximumWidth = Integer.MAX_VALUE;

    /**
     * Maximum frame height.
     */
    private int fMaximumHeight = Integer.MAX_VALUE;

    /**
     * Window title.
     */
    private String fTitle = null;

    /**
     * Menu bar used when we have our own frame.
     */
    private MWMenuBar fMenuBar = null;

    /**
     * Toolbar used when we have our own frame.
     */
    private MWToolbar fToolbar = null;

    /**
     * Status bar.
     */
    private MWStatusBar fStatusBar = null;

    /**
     * The Frame's icon.
     */
    private Image fIconImage = null;

    /**
     * Whether we're active
     */
    private boolean fActive;

    /**
     * Canonical beep command.
     */
    static final int BEEP_CMD = 100;

    /**
     * Canonical location command.
     */
    static final int LOCATION_CMD = 101;

    /**
     * Canonical resize command.
     */
    static final int SIZE_CMD = 102;

    /**
     * Canonical retitle command.
     */
    static final int TITLE_CMD = 103;

    /**
     * Canonical close command.
     */
    static final int CLOSE_CMD = 104;

    /**
     * Canonical menu bar 1 command.
     */
    static final int MB1_CMD = 105;

    /**
     * Canonical menu bar 2 command.
     */
    static final int MB2_CMD = 106;

    /**
     * Creates a MWFrameProxy. This may be used in standalone mode, or attached
     * to a docking client link.
     *
     * @param owner window we belong to.
     * @param title window title.
     */
    public MWFrameProxy(MWWindowOwner owner,
                        String       title)
    {
        // We need a layout.
        this.setLayout(new BorderLayout());

        // No frame is created here. setVisible or show realizes one on first use, and only if no
        // docking client link has been set by then.
        fOwner = owner;
        fTitle = title;
    }

    /**
     * Creates our own frame and shows it.
     */
    public void realizeStandaloneFrame()
    {
        // Create a frame.
        fFrame = new MWFrame(fTitle);

        // Set up its properties.
        fFrame.setLocation(fFrameX, fFrameY);
        // Uses the size stored by setFrameSize, which is already clamped. Both values stay 0 if
        // setFrameSize was never called.
        fFrame.setContentSize(fFrameWidth, fFrameHeight);
        // Routes closing and activation of the frame back to closeFrame and activateFrame.
        fFrame.addWindowListener(new MWFrameProxyWindowAdapter(this));
        // Resizes of the frame go through checkFrameSize so the limits are enforced.
        fFrame.addComponentListener(new MWFrameProxyComponentAdapter(this));

        // Add children
        fFrame.add(this, BorderLayout.CENTER);

        // Menu bar, toolbar and icon that were set before any frame existed were only stored in
        // fields. They are applied to the frame here.
        if (null != fMenuBar)
            fFrame.setMWMenuBar(fMenuBar);

        if (null != fToolbar)
            fFrame.add(fToolbar, BorderLayout.NORTH);

        if (null != fIconImage)
            fFrame.setIconImage(fIconImage);

        // Put us on the screen.
        fFrame.setVisible(true);
    }

    /**
     * Sets the docking client link.
     *
     * @param dtClient client link.
     */
    public void setDTClient(DTClientLink dtClient)
    {
        fDTClient = dtClient;
    }

    /**
     * Returns the docking client link.
     *
     * @return docking client link.
     */
    public DTClientLink getDTClient()
    {
        return fDTClient;
    }

    /**
     * Sets the status text (delegated to docking client link).
     *
     * @param text status text.
     */
    public void setStatusText(String text)
    {
        if (fDTClient != null)
            fDTClient.setStatusText(text);
    }

    /**
     * Overridden to show our frame, if we have one.
     *
     * @param visible optional visibility.
     */
    public void setVisible(boolean visible)
    {
        // Without a frame or a docking client link, realize a standalone frame.
        if (fDTClient == null && fFrame == null)
            realizeStandaloneFrame();

        // Once a frame exists, visibility goes to the frame, and this container stays inside it.
        if (fFrame != null)
            fFrame.setVisible(visible);
        else
            super.setVisible(visible);
    }

    /**
     * Overridden to check our frame's visibility if we have one.
     */
    public boolean isVisible()
    {
        if (fFrame != null)
            return fFrame.isVisible();
        else
            return super.isVisible();
    }

    /**
     * Shows the frame, if we have one.
     */
    public void show()
    {
        // As in setVisible, a standalone frame is realized when there is neither a frame nor a
        // docking client link.
        if (fDTClient == null && fFrame == null)
            realizeStandaloneFrame();

        if (null != fFrame)
            fFrame.setVisible(true);
        else
            super.show();
    }

    /**
     * Hides the frame, if we have one.
     */
    public void hide()
    {
        if (null != fFrame)
            fFrame.setVisible(false);
        else
            super.hide();
    }

    /**
     * Disposes the frame.
     */
    public void dispose()
    {
        // The frame takes precedence. When both a frame and a docking client link exist, only the
        // frame is disposed.
        if (fFrame != null)
        {
            // We have a frame: dispose it
            fFrame.dispose();
            // Clearing the field lets a later setVisible with no docking client link realize a
            // fresh frame.
            fFrame = null;
        }
        else if (fDTClient != null)
        {
            // We have a docking client link. If we're in the AWT thread
            // destroy the client link now
            if (MWUtils.isAWTEventQueueThread())
            {
                // The link is destroyed directly only on the event queue thread. From any other
                // thread the destruction is posted to that queue.
                fDTClient.destroyAndRemove();
                fDTClient = null;
            }

            // Otherwise queue up a destruction and wait
            else
            {
                // Post destruction to the AWT event queue.
                QueueEvent.postAndWait(new QueueEvent()
                {
                    // Runs on the event queue thread and clears the field there, just as the
                    // direct branch does.
                    public void dispatch()
                    {
                        fDTClient.destroyAndRemove();
                        fDTClient = null;
                    }
                });
            }
        }
    }

    /**
     * Brings our frame to the front. With neither a frame nor a docking client link, nothing
     * happens.
     */
    public void toFront()
    {
        if (fFrame != null)
        {
            fFrame.toFront();
        }
        else if (fDTClient != null)
        {
            fDTClient.restore(true);
        }
    }

    /**
     * Shows our docking client link without activating it. Does nothing when
     * we have no docking client link.
     */
    public void toFrontNoActivate()
    {
        if (fDTClient != null)
        {
            fDTClient.show();
        }
    }

    /**
     * Sets frame location.
     *
     * @param x x coordinate.
     * @param y y coordinate.
     */
    public void setFrameLocation(int x, int y)
    {
        // Stored even without a frame, so realizeStandaloneFrame and getFrameLocation can use it.
        fFrameX = x;
        fFrameY = y;

        // Apply the location if we have a frame.
        if (fFrame != null)
            fFrame.setLocation(fFrameX, fFrameY);
    }

    /**
     * Returns frame's location.
     *
     * @return frame's location.
     */
    public Point getFrameLocation()
    {
        Point location;

        // With a frame, the frame's live location is returned, which reflects any moves by the
        // user. Otherwise the last stored values are returned.
        if (fFrame != null)
            location = fFrame.getLocation();
        else
            location = new Point(fFrameX, fFrameY);

        return location;
    }

    /**
     * Sets frame size.
     *
     * @param width width of frame, in pixels.
     * @param height heigt of frame, in pixels.
     */
    public void setFrameSize(int width, int height)
    {
        // Clamps the width into the range minimum to maximum. For example, with limits 50 to 400,
        // a width of 500 becomes 400 and a width of 10 becomes 50. The maximum is applied last,
        // but setFrameLimits keeps the maximum at or above the minimum.
        fFrameWidth = Math.min(Math.max(width, fMinimumWidth), fMaximumWidth);
        fFrameHeight = Math.min(Math.max(height, fMinimumHeight), fMaximumHeight);

        if (fFrame != null)
            fFrame.setContentSize(fFrameWidth, fFrameHeight);
    }

    /**
     * Returns frame's size.
     *
     * @return frame's size.
     */
    public Dimension getFrameSize()
    {
        Dimension size;

        // The frame's getSize is its outer size, whereas the stored values are the ones passed to
        // setContentSize, so the two cases can differ for the same window.
        if (fFrame != null)
            size = fFrame.getSize();
        else
            size = new Dimension(fFrameWidth, fFrameHeight);

        return size;
    }

    /**
     * Sets the limits of this frame.
     *
     * @param minX minimum x.
     * @param minY minimum y.
     * @param maxX maximum x.
     * @param maxY maximum y.
     */
    public void setFrameLimits(int minX, int minY, int maxX, int maxY)
    {
        // Negative minimums become 0, and each maximum is raised to at least its minimum, so
        // minimum <= maximum holds after this call. For example, (50, 50, 400, Integer.MAX_VALUE)
        // gives widths 50 to 400 and heights from 50 with no upper bound.
        fMinimumWidth = Math.max(minX, 0);
        fMinimumHeight = Math.max(minY, 0);
        fMaximumWidth = Math.max(maxX, fMinimumWidth);
        fMaximumHeight = Math.max(maxY, fMinimumHeight);

        // Re-checks the size against the new limits straight away, so a size that was set earlier
        // outside them is pulled back in.
        checkFrameSize();
    }

    /**
     * Checks the frame's size, taking our toolbar and minimum/maximum limits
     * into account.
     */
    private void checkFrameSize()
    {
        // Set when any limit clamps a value. Only then is the size pushed back to the frame.
        boolean changed = false;

        // If we have a frame, pull our size out of ourself
        if (fFrame != null)
        {
            // With a frame, the live size of this container replaces the stored values, because
            // the user may have resized the frame since the last setFrameSize.
            Dimension size = this.getSize();
            fFrameWidth = size.width;
            // When there is a toolbar, its height is added below. This puts the height in the same
            // terms as setContentSize, whose area holds the toolbar north of this container.
            fFrameHeight = size.height;

            // Use frame coordinates if we have a toolbar
            if (fToolbar != null)
                fFrameHeight += fToolbar.getSize().height;
        }

        // Check width
        if (fFrameWidth < fMinimumWidth)
        {
            fFrameWidth = fMinimumWidth;
            changed = true;
        }
        else if (fFrameWidth > fMaximumWidth)
        {
            fFrameWidth = fMaximumWidth;
            changed = true;
        }

        // Check height
        if (fFrameHeight < fMinimumHeight)
        {
            fFrameHeight = fMinimumHeight;
            changed = true;
        }
        else if (fFrameHeight > fMaximumHeight)
        {
            fFrameHeight = fMaximumHeight;
            changed = true;
        }

        // Apply this if we have a frame
        if (changed && fFrame != null)
        {
            // Writes the size back only when a limit was hit. If this raises another resize event,
            // the next pass finds the size in range and stops here.
            fFrame.setContentSize(fFrameWidth, fFrameHeight);
        }
    }

    /**
     * Returns our minimum size.
     *
     * @return minimum size, in pixels.
     */
    public Dimension getMinimumSize()
    {
        return new Dimension(fMinimumWidth, fMinimumHeight);
    }

    /**
     * Returns our maximum size.
     *
     * @return maximum size, in pixels.
     */
    public Dimension getMaximumSize()
    {
        return new Dimension(fMaximumWidth, fMaximumHeight);
    }

    /**
     * Sets our title. Applies it to our frame.
     *
     * @param title the new title.
     */
    public void setTitle(String title)
    {
        fTitle = title;
        // The title is stored first, so getTitle without a frame, and a frame realized later, both
        // use it.
        if (null != fFrame)
            fFrame.setTitle(fTitle);
        else if (null != fDTClient)
            fDTClient.setTitle(fTitle);
    }

    /**
     * Sets the status bar.
     *
     * @param statusBar status bar to use.
     */
    public void setStatusBar(MWStatusBar statusBar)
    {
        // Ensure we have a different status bar than we had before
        if (fStatusBar != statusBar)
            fStatusBar = statusBar;

        // With a frame, the status bar is only stored. Without one, it goes to the link only while
        // active and is otherwise kept in the field alone.
        if (fFrame == null)
        {
            if (fDTClient != null && fActive)
            {
                // We're part of an active client. Hand it the status bar.
                fDTClient.setStatusBar(statusBar);
            }
        }
    }

    /**
     * Returns our status bar.
     *
     * @return our status bar.
     */
    public MWStatusBar getStatusBar()
    {
        return fStatusBar;
    }

    /**
     * Returns our title.
     *
     * @return our title.
     */
    public String getTitle()
    {
        String title;

        // We either have this standalone in a frame, or we're part of a client
        if (fFrame != null)
            title = fFrame.getTitle();
        else
            title = fTitle;

        return title;
    }

    /**
     * Sets our menu bar.
     *
     * @param menuBar menu bar to set.
     */
    public void setMenuBar(MWMenuBar menuBar)
    {
        fMenuBar = menuBar;
        if (fFrame != null)
            fFrame.setMWMenuBar(fMenuBar);
    }

    /**
     * Returns our menu bar.
     *
     * @return our menu bar.
     */
    public MWMenuBar getMenuBar()
    {
        return fMenuBar;
    }

    /**
     * Sets our toolbar.
     *
     * @param toolbar toolbar to set.
     */
    public void setToolbar(MWToolbar toolbar)
    {
        // If we have a toolbar and a frame, remove the toolbar from the frame
        if (fToolbar != null && fFrame != null)
            fFrame.remove(fToolbar);

        // Set our toolbar
        fToolbar = toolbar;

        // Add our toolbar to the north if we have a frame; a null toolbar only removes the old one
        if (fFrame != null)
        {
            if (fToolbar != null)
                fFrame.add(fToolbar, BorderLayout.NORTH);
            fFrame.validate();
        }
    }

    /**
     * Returns our toolbar.
     *
     * @return our toolbar.
     */
    public MWToolbar getToolbar()
    {
        return fToolbar;
    }

    /**
     * Flag our state to active. This is called by an attached docking client
     * link.
     *
     * @param active {@code true} for an active window, {@code false} otherwise.
     */
    public void setActive(boolean active)
    {
        // activateFrame also writes this flag for a standalone frame. isFrameActive reads it only
        // when there is no frame.
        fActive = active;
    }

    /**
     * Called in response to a focus change.
     *
     * @param event focus event.
     */
    public void focusEvent(FocusEvent event)
    {
        // If we have a docking client link, ask it to activate us if we got
        // focus for a non-temporary reason.
        if (fDTClient != null && !event.isTemporary())
        {
            // If we gained focus, tell our client to become active.
            if (event.getID() == FocusEvent.FOCUS_GAINED)
                fDTClient.setActive(true);
        }
        else
        {
            // We want to pass the event up its chain, then.
            MWFocusChain link = MWUtils.getNextFocusLink(this);
            // Reached with no docking client link, or for a temporary focus change. A
            // non-temporary focus loss with a link is neither handled nor passed on.
            if (link != null)
                link.focusEvent(event);
        }
    }

    /**
     * Called by our parent when they detect a mouse press, allowing us to
     * activate ourself.
     *
     * @param event mouse event.
     */
    public void focusMousePressed(MouseEvent event)
    {
        if (fDTClient != null)
        {
            fDTClient.activate();
        }
        else
        {
            // Pass it on up the focus chain.
            MWFocusChain link = MWUtils.getNextFocusLink(this);
            if (link != null)
                link.focusMousePressed(event);
        }
    }

    /**
     * Method to switch focus to another window within a docked frame. We may be
     * chained up: we often have a parent window from which we get focus
     * switched as well.
     *
     * @param event key event.
     */
    public void focusSwitch(KeyEvent event)
    {
        // Key modifiers
        boolean forward = false;

        // Get the event's modifiers
        int modifiers = event.getModifiers();
        int key = event.getKeyCode();

        // Only a CTRL, META or ALT modifier can select the forward direction.
        if ((modifiers & (KeyEvent.CTRL_MASK | KeyEvent.META_MASK |
            KeyEvent.ALT_MASK)) != 0)
        {
            // Move forwards only for a lone CTRL or SHIFT modifier
            forward = (modifiers == KeyEvent.CTRL_MASK) ||
                      (modifiers == KeyEvent.SHIFT_MASK);
        }

        // Check for page up and page down -- if they're pressed don't do
        // anything here.
        if (fDTClient != null && key != KeyEvent.VK_PAGE_UP &&
            key != KeyEvent.VK_PAGE_DOWN)
        {
            // forward is true only when the modifiers are exactly CTRL. A lone SHIFT never passes
            // the earlier mask test. For example, CTRL gives true, while CTRL+SHIFT or ALT give
            // false. PAGE_UP and PAGE_DOWN go up the chain instead.
            if (forward)
                fDTClient.activateNextClient(true);
            else
                fDTClient.activateNextClient(false);
        }
        else
        {
            // Pass it up the chain, maybe making progress elsewhere.
            MWFocusChain link = MWUtils.getNextFocusLink(this);
            if (link != null)
                link.focusSwitch(event);
        }
    }

    /**
     * Sets the title bar icon.
     *
     * @param image the image to use.
     */
    public void setIconImage(Image image)
    {
        fIconImage = image;

        // Like the other setters, apply it to our frame if we have one
        if (fFrame != null)
            fFrame.setIconImage(image);
    }

    /**
     * Returns our icon image.
     *
     * @return our icon image, if it has been set.
     */
    public Image getIconImage()
    {
        return fIconImage;
    }

    /**
     * Private class for dealing with frame actions, forwarding them to us.
     */
    private static class MWFrameProxyWindowAdapter extends WindowAdapter
    {
        /** Our frame proxy. */
        private final MWFrameProxy proxy;

        /**
         * Constructs a window adapter.
         *
         * @param proxy frame proxy we're set up for.
         */
        private MWFrameProxyWindowAdapter(MWFrameProxy proxy)
        {
            this.proxy = proxy;
        }

        /** Called when the window is closing. */
        public void windowClosing(WindowEvent event)
        {
            proxy.closeFrame();
        }

        /** Called when the window deactivates. */
        public void windowDeactivated(WindowEvent event)
        {
            proxy.activateFrame(false);
        }

        /** Called when the window activates. */
        public void windowActivated(WindowEvent event)
        {
            proxy.activateFrame(true);
        }
    }

    /**
     * Closes the frame when called by the frame.
     */
    private void closeFrame()
    {
        // The owner reference is dropped only when closeWindow returns 0, after which further
        // closing events do nothing. A nonzero result keeps the window owned.
        if (fOwner != null && fOwner.closeWindow() == 0)
            fOwner = null;
    }

    /**
     * Activates the frame.
     *
     * @param activate whether to activate the frame.
     */
    private void activateFrame(boolean activate)
    {
        fActive = activate;
        // The flag is updated even when there is no owner to notify.
        if (fOwner != null)
            fOwner.setActive(activate);
    }

    /**
     * Retuns whether we're active or part of a frame that's active.
     *
     * @return whether we're active or part of an active frame.
     */
    public boolean isFrameActive()
    {
        // With a frame, the frame's own state is used and fActive is ignored.
        if (fFrame != null)
        {
            // We are a root of a frame.
            return fFrame.isFrameActive();
        }
        else
        {
            // We're a client.
            return fActive;
        }
    }

    /**
     * Implementation of a component adapter that pushes resizes into us.
     */
    private static class MWFrameProxyComponentAdapter extends ComponentAdapter
    {
        /** Our frame proxy. */
        private final MWFrameProxy proxy;

        /**
         * Constructs a component adapter.
         *
         * @param proxy frame proxy.
         */
        private MWFrameProxyComponentAdapter(MWFrameProxy proxy)
        {
            this.proxy = proxy;
        }

        /** Called when we resize. */
        public void componentResized(ComponentEvent event)
        {
            // Runs for every resize of the frame, including ones caused by checkFrameSize itself.
            proxy.checkFrameSize();
        }
    }

    /**
     * Private panel class for testing purposes only.
     */
    private static class TestPane extends MWCommandPanel implements MWWindowOwner
    {
        /** Background color when active. */
        private static final Color ACTIVE_COLOR = Color.red;

        /** Background color when inactive. */
        private static final Color INACTIVE_COLOR = Color.pink;

        /** Our frame proxy. */
        private MWFrameProxy fProxy;

        /** Two menu bars we alternate. */
        private MWMenuBar fMenuBar1, fMenuBar2;

        /** Constructs a test panel. */
        public TestPane()
        {
            this.setCommandCenter(new MWCommandCenter(this));
            this.setBackground(INACTIVE_COLOR);
            this.setOpaque(true);
            MWMenu menu;

            // Menu bar
            fMenuBar1 = new MWMenuBar(getCommandCenter());
            menu = fMenuBar1.addMenu("Test");
            menu.addMenuItem("Beep", BEEP_CMD);
            menu.addMenuItem("Location", LOCATION_CMD);
            menu.addMenuItem("Size", SIZE_CMD);
            menu.addMenuItem("Title", TITLE_CMD);
            menu.addMenuItem("Swap", MB2_CMD);
            // VK_W is the keyboard accelerator for Close.
            menu.addMenuItem("Close", CLOSE_CMD, KeyEvent.VK_W);

            // Menu bar 2
            fMenuBar2 = new MWMenuBar(getCommandCenter());
            menu = fMenuBar2.addMenu("Alternate");
            menu.addMenuItem("Swap", MB1_CMD);

            // Toolbar
            MWToolbar toolbar = new MWToolbar(getCommandCenter());
            toolbar.addImageButton("/com/mathworks/mwt/resources/matlabicon.gif", BEEP_CMD);

            // And the proxy itself
            fProxy = new MWFrameProxy(this, "Test");
            fProxy.setFrameLocation(40, 60);
            fProxy.setFrameSize(200, 200);
            // Set after setFrameSize(200, 200), which already fits these limits. Height has no
            // upper bound.
            fProxy.setFrameLimits(50, 50, 400, Integer.MAX_VALUE);
            fProxy.setMenuBar(fMenuBar1);
            fProxy.setToolbar(toolbar);
            // BorderLayout places a component added without a constraint in the center.
            fProxy.add(this);
            fProxy.show();
        }

        /** Closes the window. */
        public int closeWindow()
        {
            fProxy.dispose();
            // Returning 0 makes closeFrame drop its owner reference.
            return 0;
        }

        /** Called when we activate. */
        public void setActive(boolean active)
        {
            if (active)
                this.setBackground(ACTIVE_COLOR);
            else
                this.setBackground(INACTIVE_COLOR);
            // The argument is the longest wait in milliseconds before the update.
            this.repaint(5);
        }

        /** Returns a short name for our window. */
        public String getShortName()
        {
            return "Dana";
        }

        /** Returns a long name for our window. */
        public String getLongName()
        {
            return "Ms. Dana Whitby";
        }

        /** Command in the window. */
        public void doCommand(int command)
        {
            switch (command)
            {
                case BEEP_CMD:
                    Toolkit.getDefaultToolkit().beep();
                    break;

                case LOCATION_CMD:
                    fProxy.setFrameLocation(40, 60);
                    break;

                case SIZE_CMD:
                    fProxy.setFrameSize(200, 200);
                    break;

                case TITLE_CMD:
                    fProxy.setTitle("Changed");
                    break;

                case CLOSE_CMD:
                    this.closeWindow();
                    break;

                case MB1_CMD:
                    fProxy.setMenuBar(fMenuBar1);
                    break;

                case MB2_CMD:
                    fProxy.setMenuBar(fMenuBar2);
                    break;
            }
        }

    }

    /**
     * Tests the frame proxy.
     */
    public static void test()
    {
        try
        {
            // Create our test pane.
            TestPane testPane = new TestPane();
        }
        catch (Throwable thrown)
        {
            // Catches any Throwable, including errors from creating native windows, and only
            // prints it.
            thrown.printStackTrace();
        }
    }

    /**
     * Runs a test.
     *
     * @param args command-line arguments.
     */
    public static void main(String[] args)
    {
        test();
    }
}
