package com.mathworks.mwt.dnd;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.datatransfer.Transferable;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DragGestureEvent;
import java.awt.dnd.DragGestureListener;
import java.awt.dnd.DragGestureRecognizer;
import java.awt.dnd.DragSource;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.awt.image.BufferedImage;
import java.util.TooManyListenersException;

/**
 * Drags a transferable out of a component. Made on a mouse press, it watches the component's
 * mouse: once the pointer, still pressed, moves a few pixels from the press point, it starts an
 * AWT drag of the transferable, which a drop target in this program or another receives. A
 * release before then starts nothing. Either way it then stops watching the component.
 */
public class DragItem extends DragGestureRecognizer
    implements MouseListener, MouseMotionListener, DragGestureListener
{
    private Rectangle       fBounds;
    private Point           fPoint;
    private Transferable    fTransferable;

    /**
     * @param component the component pressed
     * @param bounds what is dragged, in the component's coordinates; an outline of it follows
     *               the pointer where the platform shows drag images
     * @param point where the press was
     * @param transferable the data dragged
     */
    public DragItem(Component component, Rectangle bounds, Point point, Transferable transferable)
    {
        super(DragSource.getDefaultDragSource(), component, DnDConstants.ACTION_COPY);
        fBounds = bounds;
        fPoint = point;
        fTransferable = transferable;
        try
        {
            addDragGestureListener(this);
        }
        catch (TooManyListenersException e)
        {
            // None, as this is the first listener.
        }
    }

    protected void registerListeners()
    {
        component.addMouseListener(this);
        component.addMouseMotionListener(this);
    }

    protected void unregisterListeners()
    {
        component.removeMouseListener(this);
        component.removeMouseMotionListener(this);
    }

    public void mouseDragged(MouseEvent e)
    {
        appendEvent(e);
        int threshold = DragSource.getDragThreshold();
        if (Math.abs(e.getX() - fPoint.x) > threshold || Math.abs(e.getY() - fPoint.y) > threshold)
        {
            fireDragGestureRecognized(DnDConstants.ACTION_COPY, fPoint);
            removeDragGestureListener(this);
        }
    }

    public void mouseReleased(MouseEvent e)
    {
        removeDragGestureListener(this);
    }

    public void dragGestureRecognized(DragGestureEvent e)
    {
        if (DragSource.isDragImageSupported())
        {
            BufferedImage outline = new BufferedImage(fBounds.width, fBounds.height,
                                                      BufferedImage.TYPE_INT_ARGB);
            Graphics g = outline.getGraphics();
            g.setColor(Color.gray);
            g.drawRect(0, 0, fBounds.width - 1, fBounds.height - 1);
            g.dispose();
            e.startDrag(null, outline, new Point(fBounds.x - fPoint.x, fBounds.y - fPoint.y),
                        fTransferable, null);
        }
        else
        {
            e.startDrag(null, fTransferable);
        }
    }

    public void mouseMoved(MouseEvent e) {}
    public void mousePressed(MouseEvent e) {}
    public void mouseClicked(MouseEvent e) {}
    public void mouseEntered(MouseEvent e) {}
    public void mouseExited(MouseEvent e) {}
}
