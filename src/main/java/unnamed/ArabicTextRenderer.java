package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.game.Sprite;

/**
 * Base class for Arabic glyph renderers.
 * 
 * Special shape codes: -5 opens and closes a plain text run, -2 is a gap of
 * two pixels, -3 and -4 are not drawn, and values above 200 mark a glyph
 * (value minus 200) that is drawn over the following one.
 */
public abstract class ArabicTextRenderer
    extends BaseItem
{
    /**
     * When false, the draw methods never substitute ligatures and every shape is drawn as it
     * stands.
     */
    protected boolean shapingEnabled = false;

    /**
     * The five form fields are shape codes that are compared with the current and next shape: an
     * initial or medial form followed by an isolated, final or alternate final form is drawn as
     * one ligature glyph.
     */
    protected short initialForm;

    protected short medialForm;

    protected short finalForm;

    protected short isolatedForm;
    
    protected short alternateFinalForm;
    
    /**
     * First of six consecutive ligature glyphs; the offset is 0, 2 or 4 for a following isolated,
     * alternate final or final form, plus 1 when the current shape is medial. For example, medial
     * followed by final uses ligatureBaseIndex + 5.
     */
    protected int ligatureBaseIndex;
    
    
    public ArabicTextRenderer(int scale, byte style)
    {
        super(scale, style);
    }
    
    
    public ArabicTextRenderer(byte style)
    {
        super(style);
    }
    
    
    /**
     *  Draws a glyph at a right-aligned position and optionally draws a
     *  background.
     */
    public final int drawGlyph(Graphics g, int y, int x, short glyphIndex, int bgColor)
    {
        // Returns the width advanced, which callers subtract from x; a bgColor of -1 means no
        // background fill. Any exception, such as an index outside glyphOffsets, draws nothing and
        // returns 0.
        try {
            if (glyphIndex == -2) {
                int xDiff = measureGlyph(glyphIndex);
                if (bgColor != -1) {
                    g.setColor(bgColor);
                    g.fillRect(x-xDiff, y, xDiff, glyphHeight);
                }
                return xDiff;
            }
            if (glyphIndex == -3 || glyphIndex == -4) {
                return 0;
            }
            // Glyphs sit side by side in one strip image, so glyphOffsets needs one entry more
            // than there are glyphs, in ascending order. Offsets 10 and 17 give a glyph 7 pixels
            // wide taken from column 10.
            int xDiff = glyphOffsets[glyphIndex+1] - glyphOffsets[glyphIndex];
            if (bgColor != -1) {
                g.setColor(bgColor);
                g.fillRect(x-xDiff, y, xDiff, glyphHeight);
            }
            // The left edge is x - width, so x is the glyph's right edge.
            g.drawRegion(glyphImage, glyphOffsets[glyphIndex], 0, xDiff, glyphHeight, Sprite.TRANS_NONE, x-xDiff, y , Graphics.TOP|Graphics.LEFT);
            return xDiff;
        }
        catch (Exception e) {
            return 0;
        }
    }
    
    
    /**
     *  Draws a glyph at a right-aligned position, without a background.
     */
    private int drawGlyphPlain(Graphics g, int y, int x, short glyphIndex)
    {
        try {
            if (glyphIndex == -2) {
                return measureGlyph(glyphIndex);
            }
            if (glyphIndex == -3 || glyphIndex == -4) {
                return 0;
            }
            int xDiff = glyphOffsets[glyphIndex+1] - glyphOffsets[glyphIndex];
            // As in drawGlyph, x is the glyph's right edge. No background is ever drawn here.
            g.drawRegion(glyphImage, glyphOffsets[glyphIndex], 0, xDiff, glyphHeight, Sprite.TRANS_NONE, x-xDiff, y, Graphics.TOP|Graphics.LEFT);
            return xDiff;
        }
        catch (Exception e) {
            return 0;
        }
    }
    
    
    /**
     *  Draws a list of glyphs at a right-aligned position.
     *  
     *  @param x
     *      the horizontal right-aligned drawing position (like usual in
     *      right-to-left drawing functions)
     */
    public final int drawRightAligned(Graphics g, int y, int x, short[] glyphIndices)
    {
        int realWidth = measureShapes(glyphIndices);
        // drawShapes takes a right edge, so the run spans from x - width to x.
        drawShapes(g, y, x, glyphIndices);
        return realWidth;
    }


    /**
     *  Draws a list of glyphs at a mid-aligned position.
     *  
     *  @param x
     *      the horizontal mid-aligned drawing position (like usual in
     *      right-to-left drawing functions)
     */
    public final int drawCentered(Graphics g, int y, int x, short[] glyphIndices)
    {
        int realWidth = measureShapes(glyphIndices);
        // The run is centred on x; a width of 41 puts the right edge at x + 20 because of integer
        // division.
        drawShapes(g, y, x + realWidth/2, glyphIndices);
        return realWidth;
    }


    /**
     *  Draws a list of glyphs at a right-aligned position.
     *  
     *  @param x
     *      the horizontal right-aligned drawing position (like usual in
     *      right-to-left drawing functions)
     */
    public final int drawShapes(Graphics g, int y, int x, short[] shapes)
    {
        short currShape, nextShape = 0;
        boolean sequenceState = false;
        int startX = x;

        // x moves left by each drawn width, and the result is the total advance startX - x.
        for (int shapeIndex = 0; shapeIndex < shapes.length; ++shapeIndex)
        {
            currShape = shapes[shapeIndex];
            
            // There is no try block here, so the array must hold a closing -5; otherwise the scan
            // runs past the end and throws.
            if (currShape == -5) {
                // do a plain LTR drawing of the text run up to the closing marker
                DeviceFont font = selectFont();
                StringBuffer s = new StringBuffer(); // TODO: reuse!
                while (shapes[++shapeIndex] != -5) {
                    s.append((char) shapes[shapeIndex]);
                }
                // The enclosed characters are kept in array order and drawn by the font from x,
                // and x then moves left by the width the font reports.
                x -= font.drawGlyphs(g, y, x, font.toGlyphs(s));
                // skip to the closing marker
                while (shapes[shapeIndex] != -5) {
                    ++shapeIndex;
                }
            }
            else if (currShape == -2) {
                x -= 2;
            }
            else if (currShape > 200) {
                // The mark spans x to x + width, over the glyph drawn just before it. x is not
                // moved, so the mark adds no width, and measureShapes also counts values above 200
                // as zero.
                short selection = (short) (currShape - 200);
                int selWidth = measureGlyph(selection);

                drawGlyph(g, y, x + selWidth, selection, -1);
            }
            else {
                // Looks one shape ahead, skipping a single mark above 200. With shaping on, an
                // initial or medial form therefore needs one more shape after it, or two if the
                // next one is a mark.
                if (shapingEnabled && (currShape == initialForm || currShape == medialForm)) {
                    if ((nextShape = shapes[shapeIndex+1]) > 200) {
                        nextShape = shapes[shapeIndex+2];
                    }
                    if (nextShape != isolatedForm && nextShape != finalForm && nextShape != alternateFinalForm) {
                        // cannot be connected to the next character
                        sequenceState = false; 
                    }
                    else {
                        // can be connected to the next character
                        sequenceState = true;
                    }
                }
                else {
                    sequenceState = false;
                }
                
                if (!sequenceState) {
                    // usual case: draw the glyph as-is
                    x -= drawGlyph(g, y, x, currShape, -1);
                }
                else {
                    // draw the ligature instead of two characters
    
                    short ligature = 0;
                    // The ligature index is chosen from the initial/medial form and the
                    // isolated/alternate final/final form, as described at ligatureBaseIndex.
                    if (currShape == initialForm) {
                        if (nextShape == isolatedForm) {
                            ligature = 0;
                        }
                        else if (nextShape == alternateFinalForm) {
                            ligature = 2;
                        }
                        else if (nextShape == finalForm) {
                            ligature = 4;
                        }
                    }
                    else {
                        if (nextShape == isolatedForm) {
                            ligature = 1;
                        }
                        else if (nextShape == alternateFinalForm) {
                            ligature = 3;
                        }
                        else if (nextShape == finalForm) {
                            ligature = 5;
                        }
                    }
    
                    // draw the ligature
                    int ligatWidth = drawGlyph(g, y, x, (short) (ligatureBaseIndex + ligature), -1);
                    // A mark between the two joined shapes is drawn with its left edge on the
                    // ligature's centre. For a ligature 12 wide and a mark 4 wide, the mark spans
                    // x-6 to x-2 while the ligature spans x-12 to x.
                    if (shapes[shapeIndex+1] > 200) {
                        short selection = (short) (shapes[shapeIndex+1] - 200);
                        drawGlyph(g, y, x + measureGlyph(selection) - ligatWidth/2, selection, -1);
                        // This skips the mark and the joined shape; the loop increment then moves
                        // past them.
                        shapeIndex += 2;
                    }
                    else {
                        shapeIndex++;
                    }
                    x -= ligatWidth;
                }
            }
        }
        
        return startX - x;
    }


    /**
     *  Draws a part of a text (that is going to be translated into glyphs),
     *  using the background colors looked up from the given attributes.
     *  
     *  @param x
     *      the horizontal right-aligned drawing position (like usual in
     *      right-to-left drawing functions)
     */
    public final int drawRangeWithSlots(Graphics g, int y, int x, TextSource source, int st, int end, Vector attrib)
    {
        short currShape, nextShape = 0;
        boolean sequenceState = false;
        // resolveAttributes fills slot, and slot[0] is used as the glyph's background colour.
        int slot[] = new int[2];

        for (int shapeIndex = st; shapeIndex < end; ++shapeIndex)
        {
            currShape = source.shapeAt(shapeIndex);
            // Marks above 200 get no background, so they do not paint over the glyph beneath them.
            if (currShape > 200) {
                slot[0] = -1;
                slot[1] = -1;
            }
            else {
                resolveAttributes(slot, attrib, shapeIndex);
            }
            
            // Scans forward to the closing marker, and drawTextRun then walks back from it to
            // rebuild the text.
            if (currShape == -5) {
                // do a plain LTR drawing of the text run up to the closing marker
                while (source.shapeAt(++shapeIndex) != -5)
                    ;
                x -= drawTextRun(g, y, x, source, shapeIndex);
            }
            else if (currShape == -3 || currShape == -4) {
                // not drawn
            }
            else if (currShape > 200) {
                short selection = (short) (currShape - 200);
                int selWidth = measureGlyph(selection);

                drawGlyph(g, y, x + selWidth, selection, -1);
            }
            else {
                if (shapingEnabled && (currShape == initialForm || currShape == medialForm)) {
                    if ((nextShape = source.shapeAt(shapeIndex+1)) > 200) {
                        nextShape = source.shapeAt(shapeIndex+2);
                    }
                    if (nextShape != isolatedForm && nextShape != finalForm && nextShape != alternateFinalForm) {
                        // cannot be connected to the next character
                        sequenceState = false; 
                    }
                    else {
                        // can be connected to the next character
                        sequenceState = true;
                    }
                }
                else {
                    sequenceState = false;
                }
                
                if (!sequenceState) {
                    // usual case: draw the glyph as-is
                    x -= drawGlyph(g, y, x, currShape, slot[0]);
                }
                else {
                    // draw the ligature instead of two characters
    
                    short ligature = 0;
                    if (currShape == initialForm) {
                        if (nextShape == isolatedForm) {
                            ligature = 0;
                        }
                        else if (nextShape == alternateFinalForm) {
                            ligature = 2;
                        }
                        else if (nextShape == finalForm) {
                            ligature = 4;
                        }
                    }
                    else {
                        if (nextShape == isolatedForm) {
                            ligature = 1;
                        }
                        else if (nextShape == alternateFinalForm) {
                            ligature = 3;
                        }
                        else if (nextShape == finalForm) {
                            ligature = 5;
                        }
                    }
    
                    // draw the ligature
                    int ligatWidth = drawGlyph(g, y, x, (short) (ligatureBaseIndex + ligature), slot[0]);
                    // The mark is drawn without a background so it does not cover the ligature.
                    if (source.shapeAt(shapeIndex+1) > 200) {
                        short selection = (short) (source.shapeAt(shapeIndex+1) - 200);
                        drawGlyph(g, y, x + measureGlyph(selection) - ligatWidth/2, selection, -1);
                        shapeIndex += 2;
                    }
                    else {
                        shapeIndex++;
                    }
                    x -= ligatWidth;
                }
            }
        }
        
        return 0;
    }

    
    /**
     *  Draws a part of a text (that is going to be translated into glyphs).
     *  
     *  @param x
     *      the horizontal right-aligned drawing position (like usual in
     *      right-to-left drawing functions)
     */
    public final int drawRange(Graphics g, int y, int x, TextSource source, int st, int end)
    {
        short currShape, nextShape = 0;
        boolean sequenceState = false;
        int startX = x;

        for (int shapeIndex = st; shapeIndex < end; ++shapeIndex)
        {
            currShape = source.shapeAt(shapeIndex);
            if (currShape == -5) {
                // do a plain LTR drawing of the text run up to the closing marker
                while (source.shapeAt(++shapeIndex) != -5)
                    ;
                x -= drawTextRun(g, y, x, source, shapeIndex);
            }
            else if (currShape == -3 || currShape == -4) {
                // not drawn
            }
            else if (currShape == -2) {
                x -= 2;
            }
            else if (currShape > 200) {
                short selection = (short) (currShape - 200);
                int selWidth = measureGlyph(selection);

                // Every glyph in this method goes through drawGlyphPlain, so the range is drawn
                // without backgrounds.
                drawGlyphPlain(g, y, x + selWidth, selection);
            }
            else {
                if (shapingEnabled && (currShape == initialForm || currShape == medialForm)) {
                    if ((nextShape = source.shapeAt(shapeIndex+1)) > 200) {
                        nextShape = source.shapeAt(shapeIndex+2);
                    }
                    if (nextShape != isolatedForm && nextShape != finalForm && nextShape != alternateFinalForm) {
                        // cannot be connected to the next character
                        sequenceState = false; 
                    }
                    else {
                        // can be connected to the next character
                        sequenceState = true;
                    }
                }
                else {
                    sequenceState = false;
                }
                
                if (!sequenceState) {
                    // usual case: draw the glyph as-is
                    x -= drawGlyphPlain(g, y, x, currShape);
                }
                else {
                    // draw the ligature instead of two characters
    
                    short ligature = 0;
                    if (currShape == initialForm) {
                        if (nextShape == isolatedForm) {
                            ligature = 0;
                        }
                        else if (nextShape == alternateFinalForm) {
                            ligature = 2;
                        }
                        else if (nextShape == finalForm) {
                            ligature = 4;
                        }
                    }
                    else {
                        if (nextShape == isolatedForm) {
                            ligature = 1;
                        }
                        else if (nextShape == alternateFinalForm) {
                            ligature = 3;
                        }
                        else if (nextShape == finalForm) {
                            ligature = 5;
                        }
                    }
    
                    // draw the ligature
                    int ligatWidth = drawGlyphPlain(g, y, x, (short) (ligatureBaseIndex + ligature));
                    if (source.shapeAt(shapeIndex+1) > 200) {
                        short selection = (short) (source.shapeAt(shapeIndex+1) - 200);
                        drawGlyphPlain(g, y, x + measureGlyph(selection) - ligatWidth/2, selection);
                        shapeIndex += 2;
                    }
                    else {
                        shapeIndex++;
                    }
                    x -= ligatWidth;
                }
            }
        }
        
        return startX - x;
    }
    
    
    /**
     *  Draws the plain text run that ends at the given closing marker index.
     */
    private int drawTextRun(Graphics g, int y, int x, TextSource source, int shapeIndex)
    { 
        // Starts one before the closing marker and walks backward, inserting at the front so the
        // text keeps its original order. An opening -5 must precede it.
        --shapeIndex;
        DeviceFont font = selectFont();
        StringBuffer s = new StringBuffer(); // TODO: reuse!
        while (source.shapeAt(shapeIndex) != -5) {
            s.insert(0, (char) source.shapeAt(shapeIndex--));
        }
        // Plain runs are drawn 2 pixels lower than the glyph line.
        return font.drawGlyphs(g, y + 2, x, font.toGlyphs(s));
    }
    
    
    /**
     *  Selects a font for plain text runs, depending on the size.
     */
    private DeviceFont selectFont()
    {
        // A size of 12 or less uses FontLegacy, 13 or 14 uses FontMid, and anything larger uses
        // FontModern.
        if (size <= 12) {
            return FontLegacy.getInstance(style);
        }
        else if (size <= 14) {
            return FontMid.getInstance(style);
        }
        return FontModern.getInstance(style);
    }
    
        
    /**
     *  Returns the width of a list of glyphs where a list index
     *  maps directly to its font character index.
     */
    public final int measureShapes(short[] glyphIndices)
    {
        short currShape;
        int width = 0;

        // Exceptions, such as a missing closing marker or an index outside glyphOffsets, are
        // swallowed, and the width summed so far is returned.
        try {
            for (int shapeIndex = 0; shapeIndex < glyphIndices.length; ++shapeIndex)
            {
                currShape = glyphIndices[shapeIndex];
                
                if (currShape == -5) {
                // measure the plain text run up to the closing marker
                DeviceFont font = selectFont();
                StringBuffer s = new StringBuffer(); // TODO: reuse!
                while (glyphIndices[++shapeIndex] != -5) {
                    s.append((char) glyphIndices[shapeIndex]);
                }
                width += font.measureGlyphs(font.toGlyphs(s));
                // skip to the closing marker
                while (glyphIndices[shapeIndex] != -5) {
                    ++shapeIndex;
                }
                }
                else if (currShape == -2) {
                    width += 2;
                }
                else if (currShape <= 200 && currShape != -3 && currShape != -4) {
                    width += glyphOffsets[currShape+1] - glyphOffsets[currShape];
                }
            }
        } catch(Exception e) {}
        return width;
    }


    /**
     *  Returns the width of a single character glyph, where a list
     *  index maps directly to its font character index.
     */
    public final int measureGlyph(short glyph)
    {
        int width;
        if (glyph == -2) {
            width = 2;
        }
        else if (glyph <= 200 && glyph != -3 && glyph != -4) {
            width = glyphOffsets[glyph+1] - glyphOffsets[glyph];
        }
        else {
            width = 0;
        }
        return width;
    }


    public final int measureRange(TextSource source, int st, int end)
    {
        int width = 0;
        short currShape;

        DeviceFont font = selectFont();
        
        try {
            for (int shapeIndex = st; shapeIndex < end; ++shapeIndex)
            {
                currShape = source.shapeAt(shapeIndex);
                
                // Plain runs are measured by summing single character widths rather than measuring
                // the whole string. Afterwards shapeIndex rests on the closing marker, and the
                // loop increment moves past it.
                if (currShape == -5) {
                    // add up the character widths until the end of the text run
                    while (source.shapeAt(++shapeIndex) != -5) {
                        currShape = source.shapeAt(shapeIndex);
                        width += font.charWidth((char)currShape);
                    }
                }
                else if (currShape <= 200 && currShape != -3 && currShape != -4) {
                    // -2 satisfies the outer test because it is below 200, so it is handled inside
                    // that branch.
                    if (currShape == -2) {
                        width += 2;
                    }
                    else {
                        width += glyphOffsets[currShape+1] - glyphOffsets[currShape];
                    }
                }
            }
        } catch(Exception e) {}
        return width;
    }
    
    
    /**
     *  Parses a string into glyphs.
     */
    public short[] toShapes(String text)
    {            
        return parseText(new StringBuffer(text));
    }


    /**
     *  Parses text into glyphs.
     */
    public abstract short[] parseText(StringBuffer text);


    /**
     *  Like parseText(), with an additional parsing flag.
     */
    public abstract short[] parseTextMode(StringBuffer text, boolean bidiParsing);
    
    
    /**
     *  Replaces Persian letter forms in a text with their Arabic counterparts.
     */
    public final String normalizeArabic(String s)
    {
        // The yeh replacement applies only in mode 0, while the keheh replacement always applies.
        if (RendererFactory.mode == 0) {
            // replace Farsi yeh with Arabic yeh
            s = s.replace('\u06cc', '\u064a');
        }
        
        // replace keheh with kaf
        s = s.replace('\u06a9', '\u0643');
        
        return s;
    }
    
    
    /**
     *  Finds target in s, starting at offset, and maps its start and end to
     *  positions in translation, taking tashkeel and replaced characters into
     *  account. Returns { start, end, original start }, or { -1, -1, -1 } if
     *  target is not found.
     */
    public static int[] findMappedIndex(StringBuffer s, StringBuffer translation, String target, int offset)
    {
        String modCharsFromJava[] = {
            "\u0651\u064e",
            "\u0651\u0650",
            "\u0651\u064f",
            "\u0651\u064b",
            "\u0651\u064d",
            "\u0651\u064c",
            "\n\r",
            "\r\n",
            "\n",
            "\u200C", /* zero width non-joiner */
            "\u200F", /* right-to-left mark */
            "\u06A9",
            "\u06CC",
            "\u0640",
            ",",
            "\u0649",
            "\u0652\u0621"
        };

        String modCharsToJava[] = {
            "a",
            "b",
            "c",
            "d",
            "e",
            "f",
            "\r",
            "\r",
            "\r",
            " ",
            " ",
            "\u0643",
            "\u064A",
            "",
            "\u060C",
            "\u064A",
            "\u0621"
        };
        
        String modCharsFromButterfly[] = {
            "\u0651\u064e",
            "\u0651\u0650",
            "\u0651\u064f",
            "\u0651\u064b",
            "\u0651\u064d",
            "\u0651\u064c",
            "\n\r",
            "\r\n",
            "\n",
            "\u200C", /* zero width non-joiner */
            "\u200F", /* right-to-left mark */
            "\u06A9",
            "\u0640",
            ",",
            "\u0649",
            "\u0652\u0621"
        };

        String modCharsToButterfly[] = {
            "a",
            "b",
            "c",
            "d",
            "e",
            "f",
            "\r",
            "\r",
            "\r",
            " ",
            " ",
            "\u0643",
            "",
            "\u060C",
            "\u06CC",
            "\u0621"
        };          
        
        // The From and To tables are paired by index, so both must keep the same length and order.
        // The two-character line breaks come before the single "\n" so that a pair collapses as
        // one unit.
        String modCharsFrom[] = RendererFactory.mode == 1 ? modCharsFromButterfly : modCharsFromJava;
        String modCharsTo[] = RendererFactory.mode == 1 ? modCharsToButterfly : modCharsToJava;
        
        String raw = s.toString();
        String trns = translation.toString();
        // The match is found in s, but the positions are then corrected against translation.
        int ind = raw.indexOf(target, offset);
        if (ind == -1) return new int[] { -1, -1, -1 };
        int orig = ind;
        int origEnd = ind + target.length();
        StringBuffer curr = new StringBuffer(trns);
        String currS;

        // pass 1: check for tashkeel and shaddah
        currS = curr.toString();
        // Each diacritic or placeholder letter a to f before the match shifts both start and end
        // by one. Because ind grows inside the loop, every hit also widens the range scanned.
        for (int i=0; i<ind; ++i) {
            char c = currS.charAt(i);
            if (c=='\u064E' || c=='\u064F' || c=='\u0650' || c=='\u064B' || c=='\u064C' || c=='\u064D' || c=='\u0651' || c=='\u0652' || c=='a' || c=='b' || c=='c' || c=='d' || c=='e' || c=='f') {
                ind++;
                origEnd++;
            }
        }
        // Marks inside the match extend only its end.
        for (int i=ind+1; i<origEnd; ++i) {
            char c = currS.charAt(i);
            if (c=='\u064E' || c=='\u064F' || c=='\u0650' || c=='\u064B' || c=='\u064C' || c=='\u064D' || c=='\u0651' || c=='\u0652' || c=='a' || c=='b' || c=='c' || c=='d' || c=='e' || c=='f') {
                origEnd++;
            }
        }        
        
        // pass 2: check for special characters
        for (int i=0; i<modCharsFrom.length; ++i) {
            for (;;) {
                int pos = curr.toString().indexOf(modCharsFrom[i]);
                if (pos < 0) break;
                if (pos < ind) ind -= modCharsFrom[i].length() - modCharsTo[i].length();
                if (pos >= origEnd) break;
                origEnd -= modCharsFrom[i].length() - modCharsTo[i].length();
                curr.delete(pos, pos + modCharsFrom[i].length());
                curr.insert(pos, modCharsTo[i]);
            }
        }

        // Returns the corrected start and end plus the unadjusted index found in s.
        return new int[] { ind, origEnd, orig };
    }
}
