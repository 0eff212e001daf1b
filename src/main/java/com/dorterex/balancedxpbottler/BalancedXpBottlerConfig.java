/*
 * Defines the mod's Forge config spec: XP cost per conversion, tax percentage, cooldown,
 * hold-to-bulk duration and the required input item id, each with a default and an allowed range
 * or validator. Static initializers run in textual order, so every value is attached to BUILDER
 * before SPEC is built from it. Two helpers turn the raw values into game terms: the configured
 * input item, with a fallback, and the XP stored per bottle after tax.
 */
package com.dorterex.balancedxpbottler;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;
import net.minecraftforge.common.ForgeConfigSpec;
import net.minecraftforge.registries.ForgeRegistries;

public final class BalancedXpBottlerConfig {
    private static final ForgeConfigSpec.Builder BUILDER = new ForgeConfigSpec.Builder();

    public static final ForgeConfigSpec.IntValue XP_COST_PER_BOTTLE = BUILDER
            .comment("How many raw XP points are removed from the player per conversion.")
            .defineInRange("xp_cost_per_bottle", 10, 1, Integer.MAX_VALUE);

    public static final ForgeConfigSpec.DoubleValue TAX_PERCENTAGE = BUILDER
            .comment("Loss percentage during conversion. 20 means 20% XP is burned.")
            .defineInRange("tax_percentage", 20.0D, 0.0D, 100.0D);

    public static final ForgeConfigSpec.IntValue COOLDOWN_TICKS = BUILDER
            .comment("Cooldown between conversions in ticks.")
            .defineInRange("cooldown_ticks", 10, 0, 20_000);

    public static final ForgeConfigSpec.IntValue HOLD_TO_BULK_TICKS = BUILDER
            .comment("Hold-use duration in ticks before converting all possible bottles. 60 ticks = 3 seconds.")
            .defineInRange("hold_to_bulk_ticks", 60, 20, 20_000);

    public static final ForgeConfigSpec.ConfigValue<String> ITEM_USED = BUILDER
            .comment("Required input item id, e.g. minecraft:glass_bottle")
            .define("item_used", "minecraft:glass_bottle", BalancedXpBottlerConfig::isValidItemId);

    /**
     * Must stay below every define call; a value declared after this line would not be part of
     * SPEC.
     */
    public static final ForgeConfigSpec SPEC = BUILDER.build();

    private BalancedXpBottlerConfig() {
    }

    /**
     * Rejects non-strings and any string that ResourceLocation.m_135820_ cannot parse.
     */
    private static boolean isValidItemId(final Object value) {
        if (!(value instanceof String id)) {
            return false;
        }
        return ResourceLocation.m_135820_(id) != null;
    }

    /**
     * Returns Items.f_42590_ when the id fails to parse, when the registry has no entry, or when
     * the entry is Items.f_41852_.
     */
    public static Item getRequiredItem() {
        ResourceLocation id = ResourceLocation.m_135820_(ITEM_USED.get());
        if (id == null) {
            return Items.f_42590_;
        }

        Item item = ForgeRegistries.ITEMS.getValue(id);
        if (item == null || item == Items.f_41852_) {
            return Items.f_42590_;
        }
        return item;
    }

    /**
     * Floors cost times (1 - tax/100): cost 10 at 20% tax stores 8, cost 1 at 20% stores 0, and
     * 100% tax stores 0.
     */
    public static int getStoredXpPerBottle() {
        double taxFactor = 1.0D - (TAX_PERCENTAGE.get() / 100.0D);
        return Math.max(0, (int) Math.floor(XP_COST_PER_BOTTLE.get() * taxFactor));
    }
}
