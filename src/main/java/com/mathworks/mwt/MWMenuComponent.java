package com.mathworks.mwt;

import com.mathworks.mwt.command.MWCommandSource;
import com.mathworks.mwt.command.MWCommandTarget;

import java.awt.EventQueue;
import java.awt.Font;
import java.awt.Menu;
import java.awt.MenuContainer;
import java.awt.MenuItem;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Enumeration;
import java.util.Vector;

/**
 * Base of the MWT menu tree: a label, an enabled state, a font and children,
 * kept apart from any java.awt menu object. The tree may be built on any
 * thread. The java.awt.MenuItem standing for a component is built on demand
 * by getImpl, and is touched only on the AWT event queue thread: changes made
 * elsewhere are deferred to that thread through awtDeferAction.
 *
 * Deferral codes: 1 remove the AWT item at an index, 3 restore (MWMenu only), 4 label,
 * 5 enablement, 6 font, 7 insert (MWMenu only), 8 disconnect.
 *
 * A menu component is a command source: choosing its item sends its command to
 * its target.
 */
public class MWMenuComponent implements MWCommandSource
{
    /**
     * Lock around changes to the children of any menu tree.
     */
    private static final Object sTreeLock = new Object();

    /**
     * Our label, mnemonic marker included.
     */
    private String fLabel;

    /**
     * Whether we're enabled.
     */
    private boolean fEnabled = true;

    /**
     * Our font, or null for the native default.
     */
    private Font fFont;

    /**
     * The component we're in, or null.
     */
    private MWMenuComponent fParent;

    /**
     * Our children, in order.
     */
    private Vector fChildren = new Vector();

    /**
     * The target our command goes to.
     */
    private MWCommandTarget fTarget;

    /**
     * Our command.
     */
    private int fCommand;

    /**
     * The AWT item built by getImpl, or null until then. MWMenu keeps its own.
     */
    private MenuItem fImpl;

    /**
     * Creates a menu component.
     *
     * @param label the label, which may mark its mnemonic with '&'.
     */
    public MWMenuComponent(String label)
    {
        fLabel = label;
    }

    /**
     * Sets our label, passing it on to our AWT item if we have one.
     *
     * @param label the new label.
     */
    public void setLabel(String label)
    {
        fLabel = label;
        if (fImpl != null)
        {
            if (isAWTEventQueueThread())
                fImpl.setLabel(MWUtils.stripMenuItemLabel(label));
            else
                awtDeferAction(4, this);
        }
    }

    /**
     * Returns our label.
     *
     * @return our label, mnemonic marker included.
     */
    public String getLabel()
    {
        return fLabel;
    }

    /**
     * Enables or disables this component.
     *
     * @param enabled <tt>true</tt> to enable, <tt>false</tt> to disable.
     */
    public void setEnabled(boolean enabled)
    {
        fEnabled = enabled;
        if (fImpl != null)
        {
            if (isAWTEventQueueThread())
                fImpl.setEnabled(enabled);
            else
                awtDeferAction(5, this);
        }
    }

    /**
     * Returns whether we're enabled.
     *
     * @return whether we're enabled.
     */
    public boolean isEnabled()
    {
        return fEnabled;
    }

    /**
     * Sets our font.
     *
     * @param font the font, or null for the native default.
     */
    public void setFont(Font font)
    {
        fFont = font;
        if (fImpl != null)
        {
            if (isAWTEventQueueThread())
                fImpl.setFont(font);
            else
                awtDeferAction(6, this);
        }
    }

    /**
     * Returns our font.
     *
     * @return our font, or null.
     */
    public Font getFont()
    {
        return fFont;
    }

    /**
     * Adds a child at the end, through insert so subclasses see it.
     *
     * @param component the child to add.
     */
    public void add(MWMenuComponent component)
    {
        this.insert(component, this.getMenuComponentCount());
    }

    /**
     * Inserts a child at the given index. A component that is already our
     * child stays where it is: MWMenu's deferred insertion calls insert again
     * on the event queue thread to build the AWT side.
     *
     * @param component the child to insert.
     * @param index the position to insert at.
     */
    public void insert(MWMenuComponent component, int index)
    {
        synchronized (getTreeLock())
        {
            if (component.fParent != this)
            {
                fChildren.insertElementAt(component, index);
                component.fParent = this;
            }
        }
    }

    /**
     * Removes a child. On the event queue thread the child's AWT item leaves
     * ours at once; elsewhere MWMenu defers that removal itself.
     *
     * @param component the child to remove.
     */
    public void remove(MWMenuComponent component)
    {
        synchronized (getTreeLock())
        {
            if (component.fParent == this)
            {
                if (isAWTEventQueueThread())
                    component.disconnect();
                fChildren.removeElement(component);
                component.fParent = null;
            }
        }
    }

    /**
     * Returns the number of children.
     *
     * @return the number of children.
     */
    public int getMenuComponentCount()
    {
        return fChildren.size();
    }

    /**
     * Returns the child at the given index.
     *
     * @param index index of the child.
     * @return the child.
     */
    public MWMenuComponent getMenuComponent(int index)
    {
        return (MWMenuComponent)fChildren.elementAt(index);
    }

    /**
     * Returns our children.
     *
     * @return an enumeration of our children.
     */
    public Enumeration children()
    {
        return ((Vector)fChildren.clone()).elements();
    }

    /**
     * Returns the index of a child.
     *
     * @param component the child to look for.
     * @return its index, or -1 if it is not our child.
     */
    public int getComponentIndex(MWMenuComponent component)
    {
        return fChildren.indexOf(component);
    }

    /**
     * Returns our index in our parent.
     *
     * @return our index in our parent, or -1 without a parent.
     */
    public int getInitialIndex()
    {
        return fParent == null ? -1 : fParent.getComponentIndex(this);
    }

    /**
     * Returns the component we're in.
     *
     * @return our parent, or null.
     */
    public MWMenuComponent getParent()
    {
        return fParent;
    }

    /**
     * Returns the menu bar at the root of our tree.
     *
     * @return the menu bar we hang under, or null.
     */
    public MWMenuBar getRootParent()
    {
        MWMenuComponent root = this;
        while (root.fParent != null)
            root = root.fParent;
        return root instanceof MWMenuBar ? (MWMenuBar)root : null;
    }

    /**
     * Disconnects our AWT item from the menu it's in, on the event queue
     * thread.
     */
    public void disconnect()
    {
        if (fImpl != null)
        {
            if (isAWTEventQueueThread())
            {
                MenuContainer container = fImpl.getParent();
                if (container != null)
                    container.remove(fImpl);
            }
            else
                awtDeferAction(8, this);
        }
    }

    /**
     * Returns our AWT item, building it on first use.
     *
     * @return our AWT item.
     */
    MenuItem getImpl()
    {
        if (fImpl == null)
        {
            fImpl = createImpl(MWUtils.stripMenuItemLabel(fLabel));
            if (fFont != null)
                fImpl.setFont(fFont);
            if (!fEnabled)
                fImpl.setEnabled(false);
            fImpl.addActionListener(new ActionListener()
            {
                public void actionPerformed(ActionEvent event)
                {
                    sendCommand();
                }
            });
        }
        return fImpl;
    }

    /**
     * Makes our AWT item. A label of "-" makes a separator.
     *
     * @param label the label without its mnemonic marker.
     * @return a new AWT item.
     */
    MenuItem createImpl(String label)
    {
        return new MenuItem(label);
    }

    /**
     * Sends our command to our target, if we have one.
     */
    void sendCommand()
    {
        if (fTarget != null)
            fTarget.doCommand(fCommand);
    }

    /**
     * Returns a platform handle for this component. Only menus have one.
     *
     * @return 0.
     */
    int getPlatformHandle()
    {
        return 0;
    }

    /**
     * An item's label already stands in its AWT item; only a menu's native
     * label (MWMenu) needs restoring.
     */
    void restore()
    {
    }

    /**
     * Carries out an action deferred to the event queue thread.
     *
     * @param action deferral code.
     */
    void deferredAction(int action)
    {
        switch (action)
        {
            case 4: // label change
                this.setLabel(getLabel());
                break;

            case 5: // enablement change
                this.setEnabled(isEnabled());
                break;

            case 6: // font change
                this.setFont(getFont());
                break;

            case 8: // disconnect
                this.disconnect();
                break;
        }
    }

    /**
     * Carries out a deferred action on a child.
     *
     * @param action deferral code: 1 removes the AWT item at index from ours.
     * @param component the child in question.
     * @param index its index.
     */
    void deferredAction(int action, Object component, int index)
    {
        if (action == 1) // remove
            ((Menu)getImpl()).remove(index);
    }

    /**
     * Runs the target's deferredAction(action) later on the event queue
     * thread.
     *
     * @param action deferral code.
     * @param target the component to act on.
     */
    static void awtDeferAction(final int action, final MWMenuComponent target)
    {
        EventQueue.invokeLater(new Runnable()
        {
            public void run()
            {
                target.deferredAction(action);
            }
        });
    }

    /**
     * Runs the target's deferredAction(action, component, index) later on the
     * event queue thread.
     *
     * @param action deferral code.
     * @param target the component to act on.
     * @param component the child in question.
     * @param index its index.
     */
    static void awtDeferAction(final int action, final MWMenuComponent target,
                               final Object component, final int index)
    {
        EventQueue.invokeLater(new Runnable()
        {
            public void run()
            {
                target.deferredAction(action, component, index);
            }
        });
    }

    /**
     * Returns whether the current thread is the AWT event queue thread.
     *
     * @return <tt>true</tt> on the event queue thread.
     */
    static boolean isAWTEventQueueThread()
    {
        return EventQueue.isDispatchThread();
    }

    /**
     * Returns the lock held around changes to menu trees.
     *
     * @return the tree lock.
     */
    Object getTreeLock()
    {
        return sTreeLock;
    }

    public void setTarget(MWCommandTarget target)
    {
        fTarget = target;
    }

    public MWCommandTarget getTarget()
    {
        return fTarget;
    }

    public void setCommand(int command)
    {
        fCommand = command;
    }

    public int getCommand()
    {
        return fCommand;
    }

    /**
     * Enabling the command enables this component.
     */
    public void enableCommand(boolean enable)
    {
        this.setEnabled(enable);
    }
}
