/*
 * Declares server config values for cost, tax, cooldown, hold duration and input item, and derives
 * the bottle item and the net XP per bottle from them. All five values are defined on one builder
 * before SPEC is built, so SPEC contains every entry. The getters read live values on each call.
 */
package com.dorterex.balancedxpbottler;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;
import net.minecraftforge.common.ForgeConfigSpec;
import net.minecraftforge.registries.ForgeRegistries;

public final class BottlerConfig {
    private static final ForgeConfigSpec.Builder BUILDER = new ForgeConfigSpec.Builder();

    public static final ForgeConfigSpec.IntValue XP_COST_PER_BOTTLE = BUILDER
            .comment("How many raw XP points are removed from the player per conversion.")
            .defineInRange("xp_cost_per_bottle", 10, 1, Integer.MAX_VALUE);

    public static final ForgeConfigSpec.DoubleValue TAX_PERCENTAGE = BUILDER
            .comment("Loss percentage during conversion. 20 means 20% XP is burned.")
            .defineInRange("tax_percentage", 20.0D, 0.0D, 100.0D);

    public static final ForgeConfigSpec.IntValue COOLDOWN_TICKS = BUILDER
            .comment("Cooldown between conversions in ticks.")
            .defineInRange("cooldown_ticks", 10, 0, 20000);

    public static final ForgeConfigSpec.IntValue HOLD_TO_BULK_TICKS = BUILDER
            .comment("Hold-use duration in ticks before converting all possible bottles. 60 ticks = 3 seconds.")
            .defineInRange("hold_to_bulk_ticks", 60, 20, 20000);

    public static final ForgeConfigSpec.ConfigValue<String> ITEM_USED = BUILDER
            .comment("Required input item id, e.g. minecraft:glass_bottle")
            .define("item_used", "minecraft:glass_bottle", BottlerConfig::isValidItemId);

    public static final ForgeConfigSpec SPEC = BUILDER.build();

    private BottlerConfig() {
    }

    /**
     * Validator for item_used: it accepts only a string that the resource-location parser does not
     * answer with null. It does not check that such an item is registered.
     */
    private static boolean isValidItemId(Object value) {
        if (!(value instanceof String text)) {
            return false;
        }

        return ResourceLocation.m_135820_(text) != null;
    }

    /**
     * Resolves the configured input item. It falls back to the same fixed item when the id fails
     * to parse, is absent from the registry or resolves to the excluded constant, so callers never
     * receive null.
     */
    public static Item getBottleItem() {
        ResourceLocation id = ResourceLocation.m_135820_(ITEM_USED.get());
        if (id == null) {
            return Items.f_42590_;
        }

        Item configured = ForgeRegistries.ITEMS.getValue(id);
        if (configured == null || configured == Items.f_41852_) {
            return Items.f_42590_;
        }

        return configured;
    }

    /**
     * Net XP is the cost minus the tax, rounded down. Cost 10 at 20% gives floor(10 * 0.8) = 8.
     * Cost 1 at 20%, or any cost at 100%, gives 0, which the conversion code refuses.
     */
    public static int getNetXpPerBottle() {
        double multiplier = 1.0D - (TAX_PERCENTAGE.get() / 100.0D);
        return Math.max(0, (int) Math.floor(XP_COST_PER_BOTTLE.get() * multiplier));
    }
}
