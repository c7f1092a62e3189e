/*
 * Draws a parchment-styled guide that shows one entry of GadgetGuideEntries.ENTRIES at a time. A
 * row of tabs switches the entry, and the mouse wheel scrolls two text panels. Layout constants
 * are offsets from the frame's top-left corner, which init gets by centring the fixed 356×276
 * frame in the window; panel drawing and hit tests add x and y back. Render draws the frame, then
 * the header, item, description and enchantment panels for the selected entry, then the tabs. Text
 * is rewrapped into RenderedLine lists each frame, and the scroll handler repeats the same
 * wrapping so both agree on line counts.
 */
package fr.telreza.gadgetarsenal.client;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_3532;
import net.minecraft.class_437;
import net.minecraft.class_5481;

public final class GadgetGuideScreen extends class_437 {
    /**
     * Fixed frame size in scaled GUI pixels, centred by init.
     */
    private static final int GUI_WIDTH = 356;
    private static final int GUI_HEIGHT = 276;

    private static final int HEADER_X = 12;
    private static final int HEADER_Y = 10;
    private static final int HEADER_WIDTH = 332;
    private static final int HEADER_HEIGHT = 30;

    private static final int ITEM_PANEL_X = 12;
    private static final int ITEM_PANEL_Y = 48;
    private static final int ITEM_PANEL_WIDTH = 88;
    private static final int ITEM_PANEL_HEIGHT = 106;
    /**
     * The slot is 48 pixels and the item icon 16, so an icon inset by 16 leaves 16 on each side.
     */
    private static final int ITEM_SLOT_SIZE = 48;

    private static final int DESC_PANEL_X = 108;
    private static final int DESC_PANEL_Y = 48;
    private static final int DESC_PANEL_WIDTH = 236;
    private static final int DESC_PANEL_HEIGHT = 106;
    /**
     * Text box 40 pixels below the panel's corner, under the title, rule and label; its 58-pixel
     * height fits 5 lines.
     */
    private static final int DESC_CONTENT_X = 118;
    private static final int DESC_CONTENT_Y = 88;
    private static final int DESC_CONTENT_WIDTH = 212;
    private static final int DESC_CONTENT_HEIGHT = 58;

    private static final int ENCH_PANEL_X = 12;
    private static final int ENCH_PANEL_Y = 162;
    private static final int ENCH_PANEL_WIDTH = 332;
    private static final int ENCH_PANEL_HEIGHT = 76;
    /**
     * Enchantment text box, 46 pixels tall, so 4 lines show at once.
     */
    private static final int ENCH_CONTENT_X = 22;
    private static final int ENCH_CONTENT_Y = 186;
    private static final int ENCH_CONTENT_WIDTH = 308;
    private static final int ENCH_CONTENT_HEIGHT = 46;

    /**
     * getTabWidth clamps tab widths between these bounds after sharing TAB_AVAILABLE_WIDTH with
     * the gaps.
     */
    private static final int TAB_MAX_WIDTH = 32;
    private static final int TAB_MIN_WIDTH = 24;
    private static final int TAB_HEIGHT = 24;
    private static final int TAB_GAP = 3;
    private static final int TAB_START_X = 14;
    private static final int TAB_AVAILABLE_WIDTH = 328;
    private static final int TAB_Y = 246;

    /**
     * Vertical step between text lines; visible-line counts and scroll bounds divide content
     * heights by it.
     */
    private static final int LINE_HEIGHT = 10;

    /**
     * ARGB colours; the FF alpha makes these fills opaque, while the 0x55 and 0xDD fills used for
     * rules and the scrollbar are translucent.
     */
    private static final int COLOR_FRAME_DARK = 0xFF3A2819;
    private static final int COLOR_FRAME = 0xFF795633;
    private static final int COLOR_FRAME_LIGHT = 0xFFB58B59;
    private static final int COLOR_PARCHMENT = 0xFFF4E6C5;
    private static final int COLOR_PARCHMENT_LIGHT = 0xFFFFF5DE;
    private static final int COLOR_PANEL_BORDER = 0xFF8B6842;
    private static final int COLOR_TEXT = 0xFF473224;
    private static final int COLOR_TEXT_DARK = 0xFF342216;
    private static final int COLOR_TEXT_MUTED = 0xFF765A3B;
    private static final int COLOR_ENCHANTMENT = 0xFF70458E;

    private int x;
    private int y;
    /**
     * Index into GadgetGuideEntries.ENTRIES, starting at 0, so render needs the list to hold at
     * least one entry.
     */
    private int selectedIndex;
    /**
     * First visible wrapped line of each text panel; render clamps these every frame and
     * selectIndex resets them.
     */
    private int descriptionScroll;
    private int enchantmentScroll;

    public GadgetGuideScreen() {
        super(class_2561.method_43471("screen.gadgetarsenal.guide.title"));
    }

    @Override
    protected void method_25426() {
        super.method_25426();
        // A 480-wide window gives x = (480 − 356) / 2 = 62.
        this.x = (this.field_22789 - GUI_WIDTH) / 2;
        this.y = (this.field_22790 - GUI_HEIGHT) / 2;
    }

    @Override
    public void method_25394(class_332 graphics, int mouseX, int mouseY, float partialTick) {
        // Translucent black over the whole window, drawn first so the frame sits on a dimmed
        // background.
        graphics.method_25294(0, 0, this.field_22789, this.field_22790, 0x88000000);
        drawCrispBackground(graphics);

        GadgetGuideEntries.GuideEntry entry = GadgetGuideEntries.ENTRIES.get(this.selectedIndex);

        drawHeader(graphics);
        drawItemPanel(graphics, entry);
        drawDescriptionPanel(graphics, entry);
        drawEnchantmentPanel(graphics, entry);
        drawTabs(graphics, mouseX, mouseY);
    }

    /**
     * Four rectangles inset 0, 2, 5 and 8 pixels show as nested border rings, then the four
     * parchment panels go on top.
     */
    private void drawCrispBackground(class_332 graphics) {
        graphics.method_25294(this.x, this.y, this.x + GUI_WIDTH, this.y + GUI_HEIGHT, COLOR_FRAME_DARK);
        graphics.method_25294(this.x + 2, this.y + 2, this.x + GUI_WIDTH - 2, this.y + GUI_HEIGHT - 2, COLOR_FRAME);
        graphics.method_25294(this.x + 5, this.y + 5, this.x + GUI_WIDTH - 5, this.y + GUI_HEIGHT - 5, COLOR_FRAME_LIGHT);
        graphics.method_25294(this.x + 8, this.y + 8, this.x + GUI_WIDTH - 8, this.y + GUI_HEIGHT - 8, 0xFF604426);

        drawPanel(graphics, HEADER_X, HEADER_Y, HEADER_WIDTH, HEADER_HEIGHT);
        drawPanel(graphics, ITEM_PANEL_X, ITEM_PANEL_Y, ITEM_PANEL_WIDTH, ITEM_PANEL_HEIGHT);
        drawPanel(graphics, DESC_PANEL_X, DESC_PANEL_Y, DESC_PANEL_WIDTH, DESC_PANEL_HEIGHT);
        drawPanel(graphics, ENCH_PANEL_X, ENCH_PANEL_Y, ENCH_PANEL_WIDTH, ENCH_PANEL_HEIGHT);
    }

    /**
     * A 2-pixel border around parchment, plus a lighter 2-pixel strip just inside the top edge.
     */
    private void drawPanel(class_332 graphics, int relativeX, int relativeY, int width, int height) {
        int left = this.x + relativeX;
        int top = this.y + relativeY;
        graphics.method_25294(left, top, left + width, top + height, COLOR_PANEL_BORDER);
        graphics.method_25294(left + 2, top + 2, left + width - 2, top + height - 2, COLOR_PARCHMENT);
        graphics.method_25294(left + 3, top + 3, left + width - 3, top + 5, COLOR_PARCHMENT_LIGHT);
    }

    private void drawHeader(class_332 graphics) {
        class_2561 subtitle = class_2561.method_43471("screen.gadgetarsenal.guide.subtitle");
        int centerX = this.x + HEADER_X + HEADER_WIDTH / 2;
        // Draws the title given to super in the constructor, with the subtitle 11 pixels below it.
        drawCenteredText(graphics, this.field_22785, centerX, this.y + HEADER_Y + 6, COLOR_TEXT_DARK);
        drawCenteredText(graphics, subtitle, centerX, this.y + HEADER_Y + 17, COLOR_TEXT_MUTED);
    }

    private void drawItemPanel(class_332 graphics, GadgetGuideEntries.GuideEntry entry) {
        int panelLeft = this.x + ITEM_PANEL_X;
        int panelTop = this.y + ITEM_PANEL_Y;
        int centerX = panelLeft + ITEM_PANEL_WIDTH / 2;

        drawCenteredText(graphics, class_2561.method_43471("screen.gadgetarsenal.guide.item"), centerX,
            panelTop + 7, COLOR_TEXT_MUTED);

        int slotX = centerX - ITEM_SLOT_SIZE / 2;
        int slotY = panelTop + 22;
        graphics.method_25294(slotX, slotY, slotX + ITEM_SLOT_SIZE, slotY + ITEM_SLOT_SIZE, COLOR_PANEL_BORDER);
        graphics.method_25294(slotX + 2, slotY + 2, slotX + ITEM_SLOT_SIZE - 2, slotY + ITEM_SLOT_SIZE - 2, 0xFFE5D3AE);
        graphics.method_25294(slotX + 4, slotY + 4, slotX + ITEM_SLOT_SIZE - 4, slotY + ITEM_SLOT_SIZE - 4, COLOR_PARCHMENT_LIGHT);
        int itemX = slotX + 16;
        int itemY = slotY + 16;
        // Draws the icon and then the stack's overlay at the same point.
        graphics.method_51427(entry.icon(), itemX, itemY);
        graphics.method_51431(this.field_22793, entry.icon(), itemX, itemY);

        // Wraps the title to 76 pixels and draws at most two lines from 75 pixels into the panel,
        // below the slot that ends at 70; further lines are not drawn.
        List<class_5481> titleLines = this.field_22793.method_1728(entry.title(), ITEM_PANEL_WIDTH - 12);
        int linesToDraw = Math.min(2, titleLines.size());
        int titleY = panelTop + ITEM_PANEL_HEIGHT - 31;
        for (int index = 0; index < linesToDraw; index++) {
            drawCenteredOrderedText(graphics, titleLines.get(index), centerX, titleY + index * LINE_HEIGHT, COLOR_TEXT_DARK);
        }
    }

    private void drawDescriptionPanel(class_332 graphics, GadgetGuideEntries.GuideEntry entry) {
        int panelLeft = this.x + DESC_PANEL_X;
        int panelTop = this.y + DESC_PANEL_Y;
        int centerX = panelLeft + DESC_PANEL_WIDTH / 2;

        drawCenteredText(graphics, entry.title(), centerX, panelTop + 7, COLOR_TEXT_DARK);
        graphics.method_25294(panelLeft + 10, panelTop + 20, panelLeft + DESC_PANEL_WIDTH - 10, panelTop + 21, 0x558B6842);
        graphics.method_51439(this.field_22793, class_2561.method_43471("screen.gadgetarsenal.guide.description"),
            panelLeft + 10, panelTop + 25, COLOR_TEXT_MUTED, false);

        // The clamp keeps a stored offset valid against the freshly wrapped count, e.g. 7 lines
        // with 5 visible allow offsets 0 to 2.
        List<RenderedLine> lines = wrap(entry.description(), DESC_CONTENT_WIDTH, COLOR_TEXT);
        this.descriptionScroll = clampScroll(this.descriptionScroll, lines.size(), visibleDescriptionLines());
        drawScrollableLines(graphics, lines, this.x + DESC_CONTENT_X, this.y + DESC_CONTENT_Y,
            DESC_CONTENT_WIDTH, DESC_CONTENT_HEIGHT, this.descriptionScroll);
    }

    private void drawEnchantmentPanel(class_332 graphics, GadgetGuideEntries.GuideEntry entry) {
        int panelLeft = this.x + ENCH_PANEL_X;
        int panelTop = this.y + ENCH_PANEL_Y;

        drawCenteredText(graphics, class_2561.method_43471("screen.gadgetarsenal.guide.enchantments"),
            panelLeft + ENCH_PANEL_WIDTH / 2, panelTop + 7, COLOR_TEXT_DARK);
        graphics.method_25294(panelLeft + 10, panelTop + 19, panelLeft + ENCH_PANEL_WIDTH - 10, panelTop + 20, 0x558B6842);

        List<RenderedLine> lines = buildEnchantmentLines(entry);
        // With 4 visible lines, 10 built lines allow offsets 0 to 6.
        this.enchantmentScroll = clampScroll(this.enchantmentScroll, lines.size(), visibleEnchantmentLines());
        drawScrollableLines(graphics, lines, this.x + ENCH_CONTENT_X, this.y + ENCH_CONTENT_Y,
            ENCH_CONTENT_WIDTH, ENCH_CONTENT_HEIGHT, this.enchantmentScroll);
    }

    /**
     * Flattens every enchantment into one line list so a single scroll offset covers all of them.
     */
    private List<RenderedLine> buildEnchantmentLines(GadgetGuideEntries.GuideEntry entry) {
        List<RenderedLine> lines = new ArrayList<>();
        // With no enchantments, a single wrapped muted message is the whole list.
        if (entry.enchantments().isEmpty()) {
            lines.addAll(wrap(class_2561.method_43471("screen.gadgetarsenal.guide.no_enchantments"), ENCH_CONTENT_WIDTH, COLOR_TEXT_MUTED));
            return lines;
        }

        for (GadgetGuideEntries.GuideEnchantment enchantment : entry.enchantments()) {
            // Each enchantment adds its name after a diamond marker in the enchantment colour,
            // then its description indented by three spaces, then an empty spacer line, so each
            // takes at least three lines.
            lines.addAll(wrap(class_2561.method_43470("\u25c6 ").method_10852(enchantment.name()), ENCH_CONTENT_WIDTH, COLOR_ENCHANTMENT));
            lines.addAll(wrap(class_2561.method_43470("   ").method_10852(enchantment.description()), ENCH_CONTENT_WIDTH, COLOR_TEXT));
            lines.add(new RenderedLine(class_2561.method_43473().method_30937(), COLOR_TEXT));
        }
        return lines;
    }

    /**
     * Splits text into lines no wider than width and tags each with one colour; toList returns an
     * unmodifiable list, so callers add it into their own list.
     */
    private List<RenderedLine> wrap(class_2561 text, int width, int color) {
        return this.field_22793.method_1728(text, width).stream()
            .map(line -> new RenderedLine(line, color))
            .toList();
    }

    private void drawScrollableLines(class_332 graphics, List<RenderedLine> lines, int contentX, int contentY,
                                     int contentWidth, int contentHeight, int scroll) {
        // Matches visibleDescriptionLines or visibleEnchantmentLines for the same height, so
        // drawing and clamping agree.
        int visibleLines = Math.max(1, contentHeight / LINE_HEIGHT);
        // Clips drawing to the content box until the matching call after the loop; the scrollbar
        // comes after it, 4 pixels right of the box.
        graphics.method_44379(contentX, contentY, contentX + contentWidth, contentY + contentHeight);
        int drawY = contentY;
        for (int index = scroll; index < lines.size() && index < scroll + visibleLines; index++) {
            RenderedLine line = lines.get(index);
            graphics.method_51430(this.field_22793, line.text(), contentX, drawY, line.color(), false);
            drawY += LINE_HEIGHT;
        }
        graphics.method_44380();

        drawScrollbar(graphics, contentX + contentWidth + 4, contentY, contentHeight, scroll, lines.size(), visibleLines);
    }

    private void drawScrollbar(class_332 graphics, int barX, int barY, int height, int scroll, int totalLines, int visibleLines) {
        // No bar when all lines fit; past this check maxScroll is at least 1, so the division
        // below never divides by zero.
        if (totalLines <= visibleLines) {
            return;
        }

        graphics.method_25294(barX, barY, barX + 3, barY + height, 0x558B6842);
        // 12 lines with 5 visible in a 58-pixel track give a thumb of round(5 / 12 × 58) = 24,
        // never under 8; at scroll 3 of maxScroll 7 it sits round(3 / 7 × 34) = 15 pixels down.
        int thumbHeight = Math.max(8, Math.round((float) visibleLines / totalLines * height));
        int maxScroll = totalLines - visibleLines;
        int thumbY = barY + Math.round((float) scroll / maxScroll * (height - thumbHeight));
        graphics.method_25294(barX, thumbY, barX + 3, thumbY + thumbHeight, 0xDD795633);
    }

    private void drawTabs(class_332 graphics, int mouseX, int mouseY) {
        int tabWidth = getTabWidth();

        for (int index = 0; index < GadgetGuideEntries.ENTRIES.size(); index++) {
            GadgetGuideEntries.GuideEntry entry = GadgetGuideEntries.ENTRIES.get(index);
            int tabX = getTabX(index, tabWidth);
            int tabY = this.y + TAB_Y;
            boolean selected = index == this.selectedIndex;

            // The selected tab gets a dark border, light fill and a pale strip over its top 2
            // pixels.
            graphics.method_25294(tabX, tabY, tabX + tabWidth, tabY + TAB_HEIGHT,
                selected ? COLOR_FRAME_DARK : COLOR_PANEL_BORDER);
            graphics.method_25294(tabX + 2, tabY + 2, tabX + tabWidth - 2, tabY + TAB_HEIGHT - 2,
                selected ? COLOR_PARCHMENT_LIGHT : 0xFFD5BE96);
            if (selected) {
                graphics.method_25294(tabX + 4, tabY, tabX + tabWidth - 4, tabY + 2, 0xFFFFE7B9);
            }

            int iconX = tabX + (tabWidth - 16) / 2;
            int iconY = tabY + 4;
            graphics.method_51427(entry.icon(), iconX, iconY);

            // Uses the same hit test as mouse clicks to show the entry title as a tooltip.
            if (isWithin(mouseX, mouseY, tabX, tabY, tabWidth, TAB_HEIGHT)) {
                graphics.method_51434(this.field_22793, List.of(entry.title()), mouseX, mouseY);
            }
        }
    }

    @Override
    public boolean method_25402(double mouseX, double mouseY, int button) {
        // Only button 0 selects a tab; a hit consumes the click, any other click goes to the
        // parent.
        if (button == 0) {
            int tabWidth = getTabWidth();
            for (int index = 0; index < GadgetGuideEntries.ENTRIES.size(); index++) {
                int tabX = getTabX(index, tabWidth);
                int tabY = this.y + TAB_Y;
                if (isWithin(mouseX, mouseY, tabX, tabY, tabWidth, TAB_HEIGHT)) {
                    selectIndex(index);
                    return true;
                }
            }
        }
        return super.method_25402(mouseX, mouseY, button);
    }

    @Override
    public boolean method_25401(double mouseX, double mouseY, double horizontalAmount, double verticalAmount) {
        if (verticalAmount == 0.0) {
            return super.method_25401(mouseX, mouseY, horizontalAmount, verticalAmount);
        }

        // Wheel down (negative amount) moves one line further into the text, wheel up one line
        // back.
        int direction = verticalAmount < 0.0 ? 1 : -1;
        // The whole panel counts as the scroll target, not only its text box; the description
        // panel is tested first.
        if (isWithin(mouseX, mouseY, this.x + DESC_PANEL_X, this.y + DESC_PANEL_Y, DESC_PANEL_WIDTH, DESC_PANEL_HEIGHT)) {
            GadgetGuideEntries.GuideEntry entry = GadgetGuideEntries.ENTRIES.get(this.selectedIndex);
            // Rewraps at the render width so the upper bound matches the lines actually drawn.
            int totalLines = wrap(entry.description(), DESC_CONTENT_WIDTH, COLOR_TEXT).size();
            this.descriptionScroll = class_3532.method_15340(this.descriptionScroll + direction, 0, Math.max(0, totalLines - visibleDescriptionLines()));
            return true;
        }

        if (isWithin(mouseX, mouseY, this.x + ENCH_PANEL_X, this.y + ENCH_PANEL_Y, ENCH_PANEL_WIDTH, ENCH_PANEL_HEIGHT)) {
            int totalLines = buildEnchantmentLines(GadgetGuideEntries.ENTRIES.get(this.selectedIndex)).size();
            this.enchantmentScroll = class_3532.method_15340(this.enchantmentScroll + direction, 0, Math.max(0, totalLines - visibleEnchantmentLines()));
            return true;
        }

        return super.method_25401(mouseX, mouseY, horizontalAmount, verticalAmount);
    }

    /**
     * 8 entries give (328 − 21) / 8 = 38, clamped to 32; 12 give (328 − 33) / 12 = 24. An empty
     * list counts as one tab, so the division never divides by zero.
     */
    private int getTabWidth() {
        int count = Math.max(1, GadgetGuideEntries.ENTRIES.size());
        int availableWithoutGaps = TAB_AVAILABLE_WIDTH - TAB_GAP * (count - 1);
        return class_3532.method_15340(availableWithoutGaps / count, TAB_MIN_WIDTH, TAB_MAX_WIDTH);
    }

    /**
     * Centres the row in the frame: 8 tabs of 32 with 7 gaps of 3 span 277, so the first starts 39
     * in and each later tab is 35 further right.
     */
    private int getTabX(int index, int tabWidth) {
        int totalWidth = tabWidth * GadgetGuideEntries.ENTRIES.size() + TAB_GAP * Math.max(0, GadgetGuideEntries.ENTRIES.size() - 1);
        int centeredStart = this.x + (GUI_WIDTH - totalWidth) / 2;
        return centeredStart + index * (tabWidth + TAB_GAP);
    }

    /**
     * Resets both offsets so a newly chosen entry opens at the top of each panel.
     */
    private void selectIndex(int index) {
        this.selectedIndex = class_3532.method_15340(index, 0, GadgetGuideEntries.ENTRIES.size() - 1);
        this.descriptionScroll = 0;
        this.enchantmentScroll = 0;
    }

    /**
     * 58 / 10 = 5 lines, and never fewer than one.
     */
    private int visibleDescriptionLines() {
        return Math.max(1, DESC_CONTENT_HEIGHT / LINE_HEIGHT);
    }

    private int visibleEnchantmentLines() {
        return Math.max(1, ENCH_CONTENT_HEIGHT / LINE_HEIGHT);
    }

    /**
     * Allows 0 through totalLines − visibleLines, so the only offset is 0 when everything fits.
     */
    private static int clampScroll(int scroll, int totalLines, int visibleLines) {
        return class_3532.method_15340(scroll, 0, Math.max(0, totalLines - visibleLines));
    }

    /**
     * Shifts left by half the measured width with integer division, so a 41-pixel text spans
     * centerX − 20 to centerX + 21.
     */
    private void drawCenteredText(class_332 graphics, class_2561 text, int centerX, int drawY, int color) {
        graphics.method_51439(this.field_22793, text, centerX - this.field_22793.method_27525(text) / 2, drawY, color, false);
    }

    private void drawCenteredOrderedText(class_332 graphics, class_5481 text, int centerX, int drawY, int color) {
        graphics.method_51430(this.field_22793, text, centerX - this.field_22793.method_30880(text) / 2, drawY, color, false);
    }

    /**
     * Half-open test: the left and top edges count as inside, the right and bottom edges do not.
     */
    private static boolean isWithin(double mouseX, double mouseY, int left, int top, int width, int height) {
        return mouseX >= left && mouseX < left + width && mouseY >= top && mouseY < top + height;
    }

    /**
     * Returning false keeps the game running while the guide is open.
     */
    @Override
    public boolean method_25421() {
        return false;
    }

    /**
     * One wrapped line paired with the colour it is drawn in.
     */
    private record RenderedLine(class_5481 text, int color) {
    }
}
