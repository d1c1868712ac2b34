/*
 * Menu entry that either pages the menu or opens a screen. The constructor and activate both look
 * up the entry's style string in TrainGame.screenTitles; a style containing paidExclTag locks the
 * button and makes activate swallow the click. activate advances menu.currentPage for "nextPage"
 * names and otherwise queues a "goto_" CommandEvent on the menu. paint draws an arrow for
 * "nextPage" names, or else an icon, a caption strip, a label, a tag caption, a border and an
 * optional frame image, reading font, tile, frame and icons from the shared MenuScreen.
 */
package com.welvitro.mobile.train;

import com.welvitro.mobile.train.customize.TFile;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

public class MenuButton extends HitTester {

    private final MenuScreen menu;

    public MenuButton(MenuScreen menu, int cx, int cy, String text,
            int width, int height, int justify) {
        super(cx,cy,text,width,height,justify);
        this.menu = menu;
        
        // paid-exclusive entries are drawn locked
        String style = (String) TrainGame.screenTitles.get(text);
        // A missing style, or one without the tag, keeps the unlocked value set by the superclass.
        if (style != null) {
            if (style.indexOf(AppContext.paidExclTag) > -1)
                unlocked = false;
        }
    }

    /**
     * Draws the text centered on x with its top at y, in near-white over a one-pixel black
     * outline. Font and color are restored on return, but the clip stays set to a width-by-height
     * box centered on x.
     */
    public void drawShadowText(CanvasGraphics g, Font f, String text,
                               int x, int y) {
        Font old = g.getFont();
        int oldc = g.getColor();
        g.setClip(x - width / 2, y, width, height);
        g.setFont(f);

        // draw text
        g.setColor(0);
        // The four diagonal one-pixel offsets build the outline before the main text is drawn over
        // it.
        g.drawString(text, x - 1, y - 1, Graphics.HCENTER | Graphics.TOP);
        g.drawString(text, x + 1, y + 1, Graphics.HCENTER | Graphics.TOP);
        g.drawString(text, x - 1, y + 1, Graphics.HCENTER | Graphics.TOP);
        g.drawString(text, x + 1, y - 1, Graphics.HCENTER | Graphics.TOP);

        g.setColor(0xFEFEFE);
        g.drawString(text, x, y, Graphics.HCENTER | Graphics.TOP);

        g.setFont(old);
        g.setColor(oldc);
    }

    /**
     * Same layout as drawShadowText, but the main and outline colors are parameters.
     */
    public void drawColoredText(CanvasGraphics g, Font f, String text,
                                int x, int y, int color, int shadow) {
        Font old = g.getFont();
        int oldc = g.getColor();
        g.setClip(x - width / 2, y, width, height);
        g.setFont(f);

        g.setColor(shadow);
        g.drawString(text, x - 1, y - 1, Graphics.HCENTER | Graphics.TOP);
        g.drawString(text, x + 1, y + 1, Graphics.HCENTER | Graphics.TOP);
        g.drawString(text, x - 1, y + 1, Graphics.HCENTER | Graphics.TOP);
        g.drawString(text, x + 1, y - 1, Graphics.HCENTER | Graphics.TOP);

        g.setColor(color);
        g.drawString(text, x, y, Graphics.HCENTER | Graphics.TOP);

        g.setFont(old);
        g.setColor(oldc);
    }

    @Override
    public boolean activate() {
        // cancel if paid exclusive
        String style = (String) TrainGame.screenTitles.get(name);
        // A paid-exclusive entry returns true without paging or queuing, so the click is consumed
        // but does nothing.
        if (style != null) {
            if (style.indexOf(AppContext.paidExclTag) > -1)
                return true;
        }

        if (name.startsWith("nextPage")) {
            menu.currentPage++;
            // Wraps to the first page; with pageCount 3, currentPage goes 0, 1, 2, 0.
            if (menu.currentPage >= menu.pageCount)
                menu.currentPage = 0;
        } else if (TFile.nanoTimeMs() - menu.lastClickTime > 2000) {
            // Clicks within 2000 ms of the last queued one are dropped; paging clicks neither
            // check nor reset this timer.
            menu.lastClickTime = TFile.nanoTimeMs();
            // Both strings of the Button are "goto_" plus the entry name, e.g. "goto_help" for an
            // entry named help.
            menu.enqueueEvent(new CommandEvent(menu, new Button(
                    "goto_" + name, "goto_" + name, null), 1));
        }
        // Always true, so every click counts as handled, even one dropped by the timer.
        return true;
    }

    @Override
    public void paint(CanvasGraphics g) {
        g.setFont(menu.font);
        g.setClip(left, this.top, width, height);
        if (name.startsWith("nextPage")) {
            // Arrow geometry scales with the button. For width 120 and height 60 the values are
            // arrowWidth 40, tailWidth 30, xInset 12, x 50, innerInset 6, shadowHeight 20,
            // shadowInset 15 and shadowShift 3. The shaft then runs from left+12 to left+50 at
            // top+20 to top+40, and the head spans top+5 to top+55 with its tip at left+110,
            // top+30.
            final int shade = Colors.rgb(112, 176, 1);
            final int arrowWidth = width / 3;
            final int tailWidth = width / 4;
            int xInset = width / 10;
            int x = width - arrowWidth - tailWidth;
            int innerInset = width / 20;
            int shadowHeight = height / 3;
            int shadowInset = height / 4;
            int shadowShift = height / 20;

            // The black pass is the shaft and head grown by one pixel, which leaves an outline
            // around the white pass.
            g.setColor(0);
            g.fillRect(left + xInset - 1, this.top + shadowHeight - 1, x - xInset + 2, shadowHeight + 2);
            g.fillTriangle(left + x - 1, this.top + shadowHeight - shadowInset + 1,
                    left + x - 1, this.top + shadowHeight * 2 + shadowInset + 1, left + x + tailWidth * 2 + 1,
                    this.top + height / 2 + 1);

            g.setColor(0xFEFEFE);
            g.fillRect(left + xInset, this.top + shadowHeight, x - xInset, shadowHeight);
            g.fillTriangle(left + x, this.top + shadowHeight - shadowInset,
                    left + x, this.top + shadowHeight * 2 + shadowInset, left + x + tailWidth * 2,
                    this.top + height / 2);

            // The inner layer shrinks the shaft by shadowShift top and bottom and shifts it right
            // by innerInset. It narrows the head by twice shadowShift at each end and pulls the
            // tip in by innerInset.
            g.setColor(shade);
            g.fillRect(left + xInset + innerInset, this.top + shadowHeight + shadowShift, x - xInset,
                    shadowHeight - shadowShift * 2);
            g.fillTriangle(left + x + innerInset, this.top + shadowHeight - shadowInset + shadowShift * 2,
                    left + x + innerInset, this.top + shadowHeight * 2 + shadowInset - shadowShift * 2, left + x + tailWidth * 2 - innerInset,
                    this.top + height / 2);
        } else {
            // An entry not in menu.items (index -1) skips both the icon and the blue fill.
            int index = menu.items.indexOf(name);
            int gap;
            String style;

            // check if has image
            if (index > -1) {
                // A null icon slot falls back to a solid blue rectangle over the whole button.
                if (menu.icons[index] != null) {
                    g.drawImage(menu.icons[index], left + width / 2,
                                this.top + height / 2, Graphics.HCENTER | Graphics.VCENTER);
                } else {
                    g.setColor(0x0000FF);
                    g.fillRect(left, this.top, width, height);
                }
            }

            // locked buttons get the whole area covered
            gap = g.getFont().getHeight();
            // An unlocked button gets a strip one font line tall for its title; a locked one is
            // covered entirely, which hides the icon.
            if (!unlocked)
                gap = height;

            g.setClip(left + 2, this.top + 2, width - 2, gap);
            if (menu.frame == null) {
                for (int y = this.top; y < this.top + gap;
                        y += menu.tile.getHeight()) {
                    // Columns start at screen x 0, not at left, so tiles sit on a screen-wide grid
                    // and the clip trims them to the strip. Rows start at the button top.
                    for (int x = 0; x < left + width;
                            x += menu.tile.getWidth()) {
                        g.drawImage(menu.tile, x, y, Graphics.TOP | Graphics.LEFT);
                    }
                }
            } else {
                // With a frame image, the strip is a plain near-white fill instead of tiles.
                g.setColor(0xFEFEFE);
                g.fillRect(left + 2, this.top + 2, width - 2, gap);
            }

            g.setClip(left, this.top, width, height);
            if (menu.frame == null) {
                this.drawShadowText(g, g.getFont(),
                                    Localizer.table.translate("menu." + name),
                                    left + width / 2, this.top);

                // check if paid only
                style = (String) TrainGame.screenTitles.get(name);
                // A paidOnlyTag style adds a "menu.wordsample" caption and a paidExclTag style
                // adds a "menu.wordpaidonly" caption, in the small font along the bottom edge.
                // paidOnlyTag is checked first, so a style holding both shows only the sample
                // caption.
                if (style != null) {
                    if (style.indexOf(AppContext.paidOnlyTag) > -1) {
                        g.setFont(Fonts.small);
                        this.drawShadowText(g, g.getFont(), Localizer.table.translate(
                                "menu.wordsample"),
                                            left + width / 2, this.top + height
                                            - g.getFont().getHeight());
                    } else if (style.indexOf(AppContext.paidExclTag) > -1) {
                        g.setFont(Fonts.small);
                        this.drawShadowText(g, g.getFont(), Localizer.table.translate(
                                "menu.wordpaidonly"),
                                            left + width / 2, this.top + height
                                            - g.getFont().getHeight());
                    }
                }
            } else {
                // framed style: dark text with a colored outline
                int textcol;

                // Below 300 dpi the outline is near-white; at 300 dpi or more it is RGB
                // 212,175,55.
                if(TFile.getMetrics().densityDpi < 300)
                {
                    textcol = 0xFEFEFE;
                }
                else
                {
                    textcol = Colors.rgb(212,175,55);
                }

                // In framed mode the text itself is black and textcol is its outline.
                this.drawColoredText(g, g.getFont(),
                                     Localizer.table.translate("menu." + name),
                                     left + width / 2, this.top,
                                     0,
                                     textcol);
                style = (String) TrainGame.screenTitles.get(name);
                if (style != null) {
                    if (style.indexOf(AppContext.paidOnlyTag) > -1) {
                        g.setFont(Fonts.small);
                        this.drawColoredText(g, g.getFont(), Localizer.table.translate(
                                "menu.wordsample"),
                                             left + width / 2, this.top + height
                                             - g.getFont().getHeight(),
                                             0, textcol);
                    } else if (style.indexOf(AppContext.paidExclTag) > -1) {
                        g.setFont(Fonts.small);
                        this.drawColoredText(g, g.getFont(), Localizer.table.translate(
                                "menu.wordpaidonly"),
                                             left + width / 2, this.top + height
                                             - g.getFont().getHeight(),
                                             0, textcol);
                    }
                }
            }

            // drawRect covers width+1 by height+1 pixels, so the clip grows by one to keep the
            // right and bottom edges.
            g.setClip(left, this.top, width + 1, height + 1);
            // Unframed buttons get a white outer border with a black inner one; framed buttons get
            // two near-white borders.
            if (menu.frame == null) {
                g.setColor(0xFEFEFE);
                g.drawRect(left, this.top, width, height);
                g.setColor(0);
                g.drawRect(left + 1, this.top + 1, width - 2, height - 2);
            } else {
                int outlineColor = 0xFEFEFE;

                g.setColor(outlineColor);
                g.drawRect(left, this.top, width, height);
                g.setColor(0xFEFEFE);
                g.drawRect(left + 1, this.top + 1, width - 2, height - 2);
            }
            // The frame image is drawn last, so it sits over the strip, label and borders.
            if (menu.frame != null)
                g.drawImage(menu.frame, left, this.top, Graphics.TOP | Graphics.LEFT);
        }
    }
}
