package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import sama.framework.app.ScreenInfo;

public final class TallyMarkItem extends Item
{
    /**
     *  Draws the item's icon, label and level lines in a drawing area.
     *  
     *  @param g
     *      the graphics object
     *  @param right
     *      the right boundary of the drawing area
     *  @param x0
     *      the left boundary of the drawing area
     *  @param y0
     *      the top of the drawing area
     *  @param xOffset
     *      the horizontal offset
     *  @param rtl
     *      whether the last vertical line starts at half height; used by the
     *      right-to-left layout only
     */
    public final void paintTallyMarks(Graphics g, int right, int x0, int y0, int xOffset, boolean rtl)
    {
        layout();

        BaseItem renderer = App.textRenderer;
        // A DeviceFont renderer selects the left-to-right layout; anything else uses the
        // right-to-left layout below.
        if (renderer instanceof DeviceFont) {
            // left-to-right layout
            ClipPainter clip = new ClipPainter(g);
            // When clipTo fails nothing is drawn. Each branch restores the clip before it returns.
            if (!clip.clipTo(x0, y0, right - x0, height)) return;

            // Each level indents 14 pixels times the scale; level 3 at scale 2 starts at
            // x0 + 84 - xOffset.
            int labelX = x0 + level * 14 * ScreenInfo.scale - xOffset;
            if (itemIcon != null) {
                g.drawImage(itemIcon, labelX, y0 + renderer.glyphHeight/2, Graphics.LEFT | Graphics.VCENTER);
                labelX += itemIcon.getWidth();
            }
            renderer.drawRightAligned(g, y0 + (height - renderer.glyphHeight)/2, labelX, label);
            
            g.setColor(lineColor);
            int lineYBottom = height;
            int lineYTop = 0;
            // The last item's vertical line stops at mid height, and the first item's line starts
            // there.
            if (isLast) {
                lineYBottom -= height / 2;
            }
            if (isFirst) {
                lineYTop = height / 2;
            }
            int lineX = 0;
            
            if (isFirst) System.out.println((String) null);
            
            for (int i = 0; i < level; ++i) {
                // At i = 2 this gives x0 + 33 - xOffset.
                lineX = x0 + i * 14 + 5 - xOffset;
                if (i == level - 1) {
                    g.drawLine(lineX, y0 + lineYTop, lineX, y0 + lineYBottom);
                }
                else {
                    g.drawLine(lineX, y0, lineX, y0 + height);
                }
    
                // thicker lines
                if (ScreenInfo.scale == 2) {
                    if (i == level - 1) {
                        g.drawLine(lineX + 1, y0 + lineYTop, lineX + 1, y0 + lineYBottom);
                    }
                    else {
                        g.drawLine(lineX + 1, y0, lineX + 1, y0 + height);
                    }
                }
            }

            // A 5-pixel stub runs right from the last vertical line at mid height.
            g.drawLine(lineX, y0 + height / 2, lineX + 5, y0 + height / 2);
            if (ScreenInfo.scale == 2) {
                 g.drawLine(lineX, y0 + height / 2 + 1, lineX + 5, y0 + height / 2 + 1);
             }

            Image icon;
            if (expanded) {
                icon = Icons.expandedIcon();
            }
            else {
                icon = Icons.collapsedIcon();
            }

            g.drawImage(icon, x0 + (level - 1) * 14 - xOffset, y0 + (height - icon.getHeight()) / 2, Graphics.TOP | Graphics.LEFT);

            clip.restore();
            return;
        }
        
        // right-to-left layout
        ClipPainter clip = new ClipPainter(g);
        if (!clip.clipTo(x0, y0, right - x0, height)) return;

        // This mirrors the left-to-right indent, measured from the right edge.
        int labelX = right - level * 14 * ScreenInfo.scale + xOffset;
        if (itemIcon != null) {
            g.drawImage(itemIcon, labelX, y0 + renderer.glyphHeight/2, Graphics.RIGHT | Graphics.VCENTER);
            labelX -= itemIcon.getWidth();
        }
        renderer.drawShapes(g, y0 + (height - renderer.glyphHeight)/2, labelX, label);

        g.setColor(lineColor);
        int lineYTop = 0;
        if (rtl) {
            lineYTop = height / 2;
        }
        int lineYBottom = height;
        if (isLast) {
            lineYBottom -= height / 2;
        }
        int lineX = 0;
        byte[] marks = null;
        for (int i = 0; i < level; ++i) {
            // With marks null, only the line for the deepest level is drawn.
            if ((marks != null && marks[i] != 0) || i == level - 1) {
                lineX = right - i * 14 - 5 + xOffset;
                if (ScreenInfo.scale == 2) lineX -= 5;

                if (i == level - 1) {
                    g.drawLine(lineX, y0 + lineYTop, lineX, y0 + lineYBottom);
                }
                else {
                    g.drawLine(lineX, y0, lineX, y0 + height);
                }
    
                // thicker lines
                if (ScreenInfo.scale == 2) {
                    if (i == level - 1) {
                        g.drawLine(lineX + 1, y0 + lineYTop, lineX + 1, y0 + lineYBottom);
                    }
                    else {
                        g.drawLine(lineX + 1, y0, lineX + 1, y0 + height);
                    }
                }
            }
        }

        // The stub is 14 pixels long at scale 2 and 5 at scale 1, and it runs left from lineX.
        int j = 14;
        if (ScreenInfo.scale == 1) j = 5;
        g.drawLine(lineX - j, y0 + height / 2, lineX, y0 + height / 2);
        if (ScreenInfo.scale == 2) {
            g.drawLine(lineX - j, y0 + height / 2 + 1, lineX, y0 + height / 2 + 1);
        }

        Image icon = null;
        if (expanded) {
            icon = Icons.expandedIcon();
        }
        else {
            icon = Icons.collapsedIcon();
        }
        
        g.drawImage(icon, right - (level - 1) * 14 + xOffset, y0 + (height - icon.getHeight()) / 2, Graphics.TOP | Graphics.RIGHT);

        clip.restore();
    }

    private static int lineColor = 0x535353;
}
