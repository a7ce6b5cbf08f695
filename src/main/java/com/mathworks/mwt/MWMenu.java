package com.mathworks.mwt;

import com.mathworks.mwt.command.MWCommandCenter;
import com.mathworks.util.NativeJava;
import com.mathworks.util.PlatformInfo;

import java.awt.Component;
import java.awt.Font;
import java.awt.Menu;
import java.awt.MenuContainer;
import java.awt.MenuItem;
import java.awt.PopupMenu;
import java.awt.Toolkit;
import java.lang.reflect.Method;
import java.util.Enumeration;

/**
 * MWT abstraction for java.awt.Menu or java.awt.PopupMenu. This is built at
 * creation time from a template menu definition independent of a native peer
 * -- in this manner, the template can be built up independently on any
 * thread, finally defining its implementation-specific native peer later, if
 * at all. Insertion and removal also takes place in a platform-independent
 * manner.
 *
 */
public class MWMenu extends MWMenuComponent
{
    /**
     * Command center used for default menu command actions.
     */
    private MWCommandCenter fCenter;

    /**
     * The native java.awt.Menu implementation for us.
     */
    private Menu fMenu;

    /**
     * Flag for tracking whether our implementation has a peer.
     */
    private boolean fHasPeer;

    /**
     * Object used to lock around native menu calls on X Windows. The use of
     * this object varies between 1.1.8 and later versions.
     */
    static Object sAwtLock;

    /**
     * sAwtLock is set only on X Windows with the native library present. The restore branch that
     * locks it requires the same two conditions, so the lock is never null there.
     */
    static
    {
        // Initialize sAwtLock
        if (PlatformInfo.isXWindows() && NativeJava.nativeLibraryExists())
        {
            if (PlatformInfo.isVersion118())
            {
                sAwtLock = Toolkit.getDefaultToolkit();
            }
            else
            {
                try
                {
                    // The lock is the first object these lookups yield: this class, then the local
                    // graphics environment, then a new Object used only by this class.
                    Class c = Class.forName("sun.awt.font.NativeFontWrapper");
                    sAwtLock = c;
                }
                catch (Exception e1)
                {
                    try
                    {
                        Class c = Class.forName("java.awt.GraphicsEnvironment");
                        Method m =
                            c.getMethod("getLocalGraphicsEnvironment", null);
                        // Invokes the static method with no target object and no arguments.
                        sAwtLock = m.invoke(null, null);
                    }
                    catch (Exception e2)
                    {
                        System.out.println("Unable to obtain AWT lock in " +
                                           "MWMenu");
                        sAwtLock = new Object();
                    }
                }
            }
        }
    }

    /**
     * Creates a menu.
     *
     * @param label the menu's label.
     */
    public MWMenu(String label)
    {
        super(label);
    }

    /**
     * Creates a menu using the given command center.
     *
     * @param label the menu's label.
     * @param center the command center this menu belongs to.
     */
    public MWMenu(String label, MWCommandCenter center)
    {
        super(label);
        fCenter = center;
    }

    /**
     * Implements deferred actions: restore, label change, enablement change,
     * font change and disconnection. Other actions go to the superclass.
     *
     * @param action deferral identifier.
     */
    void deferredAction(int action)
    {
        switch (action)
        {
            // These codes must match the ones passed to awtDeferAction in this class: 3 restore, 4
            // label, 5 enablement, 6 font, 8 disconnect. Codes 7 (insert) and 1 (remove) use the
            // three-argument form.
            case 3: // restore
                restore();
                break;

            case 4: // label change
                // Reapplies the current label, not the one from when the action was deferred, so
                // several deferred changes end at the latest value.
                this.setLabel(getLabel());
                break;

            case 5: // enablement change
                // Calls set_enabled rather than setEnabled. The model flag already matches, so
                // setEnabled would skip the native update.
                this.set_enabled(isEnabled());
                break;

            case 6: // font change
                this.setFont(getFont());
                break;

            case 8: // disconnect
                this.disconnect();
                break;

            default:
                super.deferredAction(action);
                break;
        }
    }

    /**
     * Implements deferral of insertion. Other actions go to the superclass.
     *
     * @param action type of action in question.
     * @param component component to insert as a child.
     * @param index position to insert at.
     */
    void deferredAction(int action, Object component, int index)
    {
        // Code 1 (remove) falls through to the superclass.
        if (action == 7) // insert
            this.insert((MWMenuComponent)component, index);
        else
            super.deferredAction(action, component, index);
    }

    /**
     * A frequently-used call to add an item to this menu and assign a command
     * source with the given command identifier.
     *
     * @param label the label to use with the menu item.
     * @param command the command id to use when creating a command source for
     *     the newly-created menu item.
     * @return the newly-created menu item.
     */
    public MWMenuItem addMenuItem(String label, int command)
    {
        // Without a command center, the item is added with no command assigned.
        MWMenuItem item = new MWMenuItem(label);

        // if we have a command center, set the menu item up with a command
        if (fCenter != null)
            fCenter.addCommandSource(item, command);

        // add the item to ourselves
        this.add(item);

        return item;
    }

    /**
     * A frequently-used call to add an item to this menu and assign a command
     * source with the given command identifier, with an additional keystroke
     * accelerator.
     *
     * @param label the label to use with the menu item.
     * @param command the command id to use when creating a command source for
     *     the newly-created menu item.
     * @param keyCode the VK_ key code for the accelerator.
     * @return the newly-created menu item.
     */
    public MWMenuItem addMenuItem(String label, int command, int keyCode)
    {
        MWMenuItem item = new MWMenuItem(label, keyCode);

        // if we have a command center, set the menu item up with a command
        if (fCenter != null)
            fCenter.addCommandSource(item, command);

        // add the item to ourselves
        this.add(item);

        return item;
    }

    /**
     * A frequently-used call to add a toggled checkbox item to this menu.
     *
     * @param label label used to create the menu item.
     * @param command command id for the menu.
     * @return the newly-created, added item.
     */
    public MWMenuItem addCheckboxMenuItem(String label, int command)
    {
        MWCheckboxMenuItem item = new MWCheckboxMenuItem(label);

        // if we have a command center, set the menu item up with a command
        if (fCenter != null)
            fCenter.addCommandSource(item, command);

        // add the item to ourselves
        this.add(item);

        return item;
    }

    /**
     * Returns a new menu assigned to the given command id. By default, this
     * method will assign the new menu as a command source for the passed-in
     * command id.
     *
     * @param label the label for the new menu.
     * @param command the command id for the new menu.
     * @return the new submenu.
     */
    public MWMenu addMenu(String label, int command)
    {
        // create the new menu
        MWMenu menu = new MWMenu(label, fCenter);

        // assign a command from us
        if (fCenter != null)
            fCenter.addCommandSource(menu, command);

        // add the menu
        this.add(menu);

        return menu;
    }

    /**
     * Adds a separator to the end of this menu.
     *
     * @return the separator created and added to the end of this menu.
     */
    public MWMenuSeparator addSeparator()
    {
        MWMenuSeparator separator = new MWMenuSeparator();
        this.add(separator);
        return separator;
    }

    /**
     * Inserts a separator into the given menu at the given index.
     *
     * @param index index at which to place the separator.
     * @return the newly-inserted separator item.
     */
    public MWMenuSeparator insertSeparator(int index)
    {
        MWMenuSeparator separator = new MWMenuSeparator();
        this.insert(separator, index);
        return separator;
    }

    /**
     * Adds an item with the given label to this menu at the end of its
     * items. This is, in fact, a wrapper to add(MWMenuComponent), following the
     * canonical format of a Menu.add(String). The usage is roughly equivalent.
     * As this menu item is not assigned to a command source, fCenter is not
     * used.
     *
     * @param label the label to use with the added menu item
     */
    public void add(String label)
    {
        MWMenuItem item = new MWMenuItem(label);
        this.add(item);
    }

    /**
     * Returns the number of items in this menu.
     *
     * @return the number of items in this menu.
     */
    public int getItemCount()
    {
        return this.getMenuComponentCount();
    }

    /**
     * Returns the item at the given index.
     *
     * @param index integer index into this menu.
     * @return the menu item at the given index.
     */
    public MWMenuComponent getItem(int index)
    {
        return this.getMenuComponent(index);
    }

    /**
     * Sets the label of this menu. If this menu has an existing implementation
     * on the native side, this label is passed over there as well. The same
     * occurs for every other mutator method.
     *
     * @param label the label to set for this menu.
     */
    public void setLabel(String label)
    {
        // Call our superclass to set the real label.
        super.setLabel(label);

        // Pass the label to the native implementation, if we've got it
        if (fMenu != null)
        {
            // Only touch the implementation from the event queue thread.
            if (MWMenuComponent.isAWTEventQueueThread())
            {
                // Only the native label is stripped of the mnemonic marker. The model keeps the
                // label as given.
                String stripped = stripLabel(label);
                fMenu.setLabel(stripped);
            }
            else
            {
                // Defer the Java side of an action.
                awtDeferAction(4, this);
            }
        }
    }

    /**
     * Enables or disables this menu.
     *
     * @param enabled <tt>true</tt> to enable this menu and <tt>false</tt> to
     *     disable it.
     */
    public void setEnabled(boolean enabled)
    {
        // Skips the call when the state is unchanged, so no native call or deferral happens.
        if (enabled != this.isEnabled())
        {
            set_enabled(enabled);
        }
    }

    /**
     * Parallels setEnabled(boolean), without checking.
     *
     * @param enabled <tt>true</tt> to enable this menu and <tt>false</tt> to
     *     disable it.
     */
    private void set_enabled(boolean enabled)
    {
        // The model is updated at once on any thread. The native menu is updated now only on the
        // event queue thread, otherwise later through a deferral.
        super.setEnabled(enabled);
        if (fMenu != null)
        {
            if (MWMenuComponent.isAWTEventQueueThread())
                fMenu.setEnabled(enabled);
            else
                awtDeferAction(5, this);
        }
    }

    public void setFont(Font font)
    {
        super.setFont(font);
        if (fMenu != null)
        {
            if (MWMenuComponent.isAWTEventQueueThread())
                fMenu.setFont(font);
            else
                awtDeferAction(6, this);
        }
    }

    public void insert(MWMenuComponent component, int index)
    {
        super.insert(component, index);

        if (fMenu != null)
        {
            if (MWMenuComponent.isAWTEventQueueThread())
            {
                // getImpl builds the child's native item if it has none yet. restore then
                // reapplies the native labels of this menu and its children.
                MenuItem item = component.getImpl();
                fMenu.insert(item, index);
                restore();
            }
            else
                awtDeferAction(7, this, component, index);
        }
    }

    /**
     * The native removal is queued before super.remove runs. On the event queue thread nothing is
     * queued here.
     */
    public void remove(MWMenuComponent component)
    {
        // Outside the event queue thread, defer the native removal.
        if (fMenu != null && ! MWMenuComponent.isAWTEventQueueThread())
            awtDeferAction(1, this, component,
                            component.getInitialIndex());

        super.remove(component);
    }

    /**
     * Pops up this menu at the given location on top of the given component,
     * if this menu has been attached as a popup.
     *
     * @param component component on top of which to pop this menu up. These
     *                  coordinates are relative to the origin of component.
     * @param x x coordinate relative to the component.
     * @param y y coordinate relative to the component.
     */
    public void show(Component component, int x, int y)
    {
        // If we're a popup, do that and nothing more.
        if (fMenu != null && fMenu instanceof PopupMenu)
        {
            ((PopupMenu)fMenu).show(component, x, y);
        }
    }

    /**
     * Instantiates this menu and attaches it to the given component. This
     * should really be used as follows:
     * <pre>
     *  MWMenu menu = new MWMenu(// elided);
     *  // create the menu's contents
     *  menu.attachTo(parent);
     *  menu.show(parent, x, y);
     * </pre>
     * Any later changes to the menu's structure or state are handled normally.
     *
     * @param component parent to which to attach the menu.
     */
    public void attachTo(Component component)
    {
        // Build a PopupMenu if we're not already one.
        if (fMenu == null)
        {
            // attachTo must come before getImpl. Once getImpl has built a MenuImpl, fMenu is not a
            // PopupMenu and the cast below throws ClassCastException. A PopupMenu built here never
            // reports a peer, so fHasPeer stays false.
            fMenu = new PopupMenu(stripLabel(this.getLabel()));
            populateMenu(fMenu);
        }

        // Attach to it.
        component.add((PopupMenu)fMenu);
    }

    /**
     * Obtains Java implementation for this menu.
     *
     * @return a MenuItem for this menu.
     *
     * @see com.mathworks.mwt.MWMenuComponent#getImpl
     */
    MenuItem getImpl()
    {
        // If we don't have a menu built, build and populate it.
        if (fMenu == null)
        {
            // MenuImpl reports peer creation and removal through setHasPeer, which
            // getPlatformHandle depends on.
            fMenu = new MenuImpl(this, stripLabel(this.getLabel()));
            // Children get their native items through getImpl, so the whole subtree is built
            // recursively.
            populateMenu(fMenu);
        }
        return fMenu;
    }

    /**
     * Private helper method, populating a Menu appropriately.
     *
     * @param menu menu to place popup items into.
     */
    private void populateMenu(Menu menu)
    {
        // Apply font
        Font font = this.getFont();
        // A null font leaves the native default in place. Enablement is only ever changed to
        // disabled, since a new menu starts enabled.
        if (font != null)
            menu.setFont(font);

        // Check enablement
        boolean enabled = isEnabled();
        if (!enabled)
            fMenu.setEnabled(enabled);

        // Add children
        for (Enumeration e = this.children(); e.hasMoreElements(); )
            menu.add(((MWMenuComponent)e.nextElement()).getImpl());
    }

    /**
     * Overridden to disconnect our menu implementation from whatever it's in,
     * deferring to the event queue thread if necessary.
     */
    public void disconnect()
    {
        // If we've got a menu, remove it from its container in the event
        // queue thread.
        if (fMenu != null)
        {
            // Off the event queue thread, the removal is deferred as code 8.
            if (MWMenuComponent.isAWTEventQueueThread())
            {
                // Remove us from whomever we're in.
                MenuContainer container = fMenu.getParent();
                if (container != null)
                    container.remove(fMenu);
            }
            else
                awtDeferAction(8, this);
        }

        // See what the superclass has to offer.
        super.disconnect();
    }

    /**
     * Method to obtain a platform-specific handle for this menu: the submenu
     * handle at our index in our parent's platform handle, or 0 if none is
     * available.
     *
     * @return the platform handle, or 0.
     *
     * @see com.mathworks.mwt.MWMenuComponent#getPlatformHandle
     */
    int getPlatformHandle()
    {
        // We only return something if we have a peer, the native library is
        // available, and we have somebody to root us to.
        int result = 0;
        // 0 means no handle. Every level up to the root must have a peer and a nonzero handle for
        // a result.
        MWMenuComponent parent = this.getParent();
        if (parent != null && fHasPeer && NativeJava.nativeLibraryExists())
        {
            int parentHandle = parent.getPlatformHandle();
            if (parentHandle != 0)
            {
                // Get our index.
                int ourIndex = parent.getComponentIndex(this);
                // -1 means this menu is not among its parent's components.
                if (ourIndex != -1)
                {
                    // Get the submenu at that index.
                    result = NativeJava.getSubmenu(parentHandle, ourIndex);
                }
            }
        }
        return result;
    }

    /**
     * Restore the label from this item and all its children: we only restore
     * anything if we have an implementation and a root parent.
     */
    void restore()
    {
        // Does nothing until a native menu exists and this menu is attached under a root parent.
        if (fMenu != null && this.getRootParent() != null)
        {
            // We can only do this in the Event Queue thread.
            if (MWMenuComponent.isAWTEventQueueThread() == false)
            {
                awtDeferAction(3, this);
                // Returning here keeps all native calls off other threads. Deferred action 3
                // reruns the whole method, children included.
                return; // IMPORTANT
            }

            // Change our label if we're Windows.
            if (PlatformInfo.isWindows() && NativeJava.nativeLibraryExists())
            {
                MWMenuComponent parent = this.getParent();
                int handle = parent.getPlatformHandle();
                // On Windows, the full label, '&' marker included, is written through the parent's
                // handle at this menu's index.
                if (handle != 0)
                {
                    // Get our position
                    int index = parent.getComponentIndex(this);

                    // Restore it if we're valid.
                    if (index != -1)
                    {
                        // Set it to whatever we're called.
                        NativeJava.setMenuItemLabel(handle, index,
                                                    this.getLabel());
                    }
                }
            }
            else if (PlatformInfo.isXWindows() && NativeJava.nativeLibraryExists()
                     && fMenu != null && fMenu.getPeer() != null)
            {
                // Construct the correct label in the event queue thread.
                String label = this.getLabel();
                String mnemonic = "";
                String extra = "";
                // The mnemonic is the single character after the first '&'. For example, "&File"
                // gives "F".
                int index = label.indexOf('&');
                if (index != -1)
                    mnemonic = label.substring(index + 1, index + 2);
                if (mnemonic == null)
                    mnemonic = "";

                // Both the tree lock and the AWT lock are held for the
                // native call.
                synchronized (this.getTreeLock())
                {
                    // Both locks are taken in this order, tree lock then sAwtLock. Any other code
                    // taking both must use the same order to avoid deadlock.
                    synchronized (sAwtLock)
                    {
                        NativeJava.setMenuItemThings(fMenu.getPeer(),
                                                     MWUtils.stripMenuItemLabel(label),
                                                     mnemonic,
                                                     extra);
                    }
                }
            }

            // Restore each component.
            for (Enumeration e = this.children(); e.hasMoreElements(); )
                ((MWMenuComponent)e.nextElement()).restore();
        }
    }

    /**
     * Records whether our implementation has a peer. This flag is used when
     * this menu is queried for its handle.
     */
    void setHasPeer(boolean hasPeer)
    {
        fHasPeer = hasPeer;
    }

    /**
     * Returns whether our implementation has a peer.
     */
    boolean getHasPeer()
    {
        return fHasPeer;
    }

    /**
     * Private class that implements a Menu but reports addNotify and
     * removeNotify events.
     */
    private static class MenuImpl extends Menu
    {
        /** Our source menu. */
        private final MWMenu menu;

        /**
         * Constructs a menu implementation that can report addNotify and
         * removeNotify events.
         *
         * @param menu Menu whose impl we're managing.
         */
        MenuImpl(MWMenu menu, String label)
        {
            super(label);
            this.menu = menu;
        }

        /**
         * Overridden to inform the MWMenu that we have a peer.
         */
        public void addNotify()
        {
            // Now that we've got a super-peer, tell the MWMenu that we do.
            super.addNotify();
            // The flag turns true only after the peer exists.
            menu.setHasPeer(true);
        }

        /**
         * Overridden to inform the MWMenu that we don't have a peer.
         */
        public void removeNotify()
        {
            // Tell our menu.
            menu.setHasPeer(false);
            // The flag is cleared before the peer is removed, so it is never true while the peer
            // is going away.
            super.removeNotify();
        }
    }

    /**
     * Private method that fixes up the label passed in, stripping the mnemonic
     * marker.
     *
     * @param label label to strip out the mnemonic thing from.
     * @return stripped label.
     */
    private static String stripLabel(String label)
    {
        return MWUtils.stripMenuItemLabel(label);
    }
}
