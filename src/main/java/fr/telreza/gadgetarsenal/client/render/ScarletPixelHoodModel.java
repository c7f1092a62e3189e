/*
 * Builds two hood models once, when the class is first used, and draws them scaled, each with its
 * own texture. The create methods bake a plain shell plus small accent boxes through bake, and the
 * results are held in static fields. renderCommander and renderRecruit pair a model with its
 * texture and pass both to render. render draws the shell untinted, then draws each accent into
 * the same buffer with its own ARGB color. Callers choose the scale, and NORMAL_SCALE and
 * MUTANT_SCALE are offered for that.
 */
package fr.telreza.gadgetarsenal.client.render;

import fr.telreza.gadgetarsenal.GadgetArsenal;

import java.util.List;

import net.minecraft.class_1921;
import net.minecraft.class_2960;
import net.minecraft.class_4587;
import net.minecraft.class_4588;
import net.minecraft.class_4597;
import net.minecraft.class_4608;
import net.minecraft.class_5603;
import net.minecraft.class_5606;
import net.minecraft.class_5607;
import net.minecraft.class_5609;
import net.minecraft.class_630;

/** Hood models baked at class load and rendered with tinted accent parts. */
public final class ScarletPixelHoodModel {
    /**
     * Both models map the shell from UV 0,0 and every accent from UV 48,48 on a 64 by 64 sheet, so
     * each PNG must hold those regions.
     */
    private static final class_2960 COMMANDER_TEXTURE =
            GadgetArsenal.id("textures/models/armor/scarlet_hood_commander_optimized.png");
    private static final class_2960 RECRUIT_TEXTURE =
            GadgetArsenal.id("textures/models/armor/scarlet_hood_recruit_optimized.png");
    public static final float NORMAL_SCALE = 0.78f;
    public static final float MUTANT_SCALE = 0.84f;

    /**
     * Baked once during static init; every render call reuses these same parts.
     */
    private static final HoodModel COMMANDER_MODEL = createCommanderModel();
    private static final HoodModel RECRUIT_MODEL = createRecruitModel();

    private ScarletPixelHoodModel() {}

    public static void renderCommander(class_4587 matrices, class_4597 vertexConsumers, int light, float scale) {
        render(COMMANDER_MODEL, COMMANDER_TEXTURE, matrices, vertexConsumers, light, scale);
    }

    public static void renderRecruit(class_4587 matrices, class_4597 vertexConsumers, int light, float scale) {
        render(RECRUIT_MODEL, RECRUIT_TEXTURE, matrices, vertexConsumers, light, scale);
    }

    private static void render(
            HoodModel model, class_2960 texture, class_4587 matrices, class_4597 vertexConsumers,
            int light, float scale
    ) {
        // Opened here and closed by method_22909 at the end, so the scale applied next stays local
        // to this hood.
        matrices.method_22903();
        matrices.method_22905(scale, scale, scale);
        // Shell and accents share one consumer built from the texture, so accents sample the same
        // PNG and differ only by their tint.
        class_4588 consumer = vertexConsumers.getBuffer(class_1921.method_23578(texture));
        model.shell.method_22698(matrices, consumer, light, class_4608.field_21444);
        // Accents are drawn in list order after the shell, each with a full-alpha ARGB color such
        // as 0xFFC6CAD0.
        for (TintedPart accent : model.accents) {
            accent.part.method_22699(matrices, consumer, light, class_4608.field_21444, accent.color);
        }
        matrices.method_22909();
    }

    private static HoodModel createCommanderModel() {
        // Shell box spans x -6..6, y -12..1 and z -6.5..6.5 (origin plus size 12, 13, 13). The tab
        // at z -6.82 therefore sits 0.32 in front of the shell's front face and hangs below it at
        // y 1..2.
        class_630 shell = bake("hood", class_5606.method_32108()
                .method_32101(0, 0).method_32097(-6f, -12f, -6.5f, 12f, 13f, 13f));
        class_630 lowerTab = bake("commander_lower_tab", class_5606.method_32108()
                .method_32101(48, 48).method_32097(-1f, 1f, -6.82f, 2f, 1f, 1f));
        return new HoodModel(shell, List.of(new TintedPart(lowerTab, 0xFFC6CAD0)));
    }

    private static HoodModel createRecruitModel() {
        class_630 shell = bake("hood", class_5606.method_32108()
                .method_32101(0, 0).method_32097(-6f, -12f, -6.5f, 12f, 13f, 13f));
        // Two cords at x -4..-3 and x 3..4, each made of a middle box at y 1..2 with an end box at
        // y 2..3 below it. The end boxes get a darker tint (0xFFA1875F against 0xFFD6BE93).
        class_630 leftMiddle = bake("left_cord_middle", class_5606.method_32108()
                .method_32101(48, 48).method_32097(-4f, 1f, -6.82f, 1f, 1f, 1.15f));
        class_630 leftEnd = bake("left_cord_end", class_5606.method_32108()
                .method_32101(48, 48).method_32097(-4f, 2f, -6.82f, 1f, 1f, 1.15f));
        class_630 rightMiddle = bake("right_cord_middle", class_5606.method_32108()
                .method_32101(48, 48).method_32097(3f, 1f, -6.82f, 1f, 1f, 1.15f));
        class_630 rightEnd = bake("right_cord_end", class_5606.method_32108()
                .method_32101(48, 48).method_32097(3f, 2f, -6.82f, 1f, 1f, 1.15f));
        return new HoodModel(shell, List.of(
                new TintedPart(leftMiddle, 0xFFD6BE93),
                new TintedPart(leftEnd, 0xFFA1875F),
                new TintedPart(rightMiddle, 0xFFD6BE93),
                new TintedPart(rightEnd, 0xFFA1875F)
        ));
    }

    /**
     * Adds the builder as the only child of a fresh root under name, bakes it against a 64 by 64
     * texture and looks that child back up by the same name. Each call builds a separate tree, so
     * reusing "hood" in both models causes no clash.
     */
    private static class_630 bake(String name, class_5606 builder) {
        class_5609 modelData = new class_5609();
        modelData.method_32111().method_32117(name, builder, class_5603.field_27701);
        return class_5607.method_32110(modelData, 64, 64).method_32109().method_32086(name);
    }

    private record HoodModel(class_630 shell, List<TintedPart> accents) {}
    private record TintedPart(class_630 part, int color) {}
}
