/*
 * Runs on the server and turns sneaking main-hand clicks with the configured item into tagged
 * output items that store a net XP amount. It also turns a thrown experience bottle carrying that
 * tag back into orbs when the bottle lands. A single click converts one unit and arms a hold
 * window. If client hold signals keep arriving until HOLD_TO_BULK_TICKS have passed, the player
 * tick converts everything that the stack and the player's XP allow. HOLD_STATES and
 * LAST_CONVERSION_TICKS are keyed by player UUID, shared by the click, tick, signal and logout
 * handlers, and cleared on logout.
 */
package com.dorterex.balancedxpbottler;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.ExperienceOrb;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.ThrownExperienceBottle;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.alchemy.PotionUtils;
import net.minecraft.world.item.alchemy.Potions;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.ProjectileImpactEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = BalancedXpBottlerMod.MOD_ID, bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class XpBottleConversionEvents {
    /**
     * Per-player hold progress. An entry is removed on a false signal, on bulk completion, when
     * sneaking or the held item is lost, or on logout. An entry that only timed out stays in the
     * map but inactive.
     */
    private static final Map<UUID, HoldState> HOLD_STATES = new HashMap<>();
    /**
     * Game tick of each player's last successful conversion, so only one click event per tick can
     * convert.
     */
    private static final Map<UUID, Long> LAST_CONVERSION_TICKS = new HashMap<>();
    /**
     * Largest allowed gap between hold signals. The client sends one per tick while holding, so a
     * gap over 5 ticks ends the hold even if no release arrived.
     */
    private static final int HOLD_SIGNAL_TIMEOUT_TICKS = 5;

    private XpBottleConversionEvents() {
    }

    /**
     * Only armBulkHold sets active, after a successful single conversion. Signals only refresh
     * lastSignalTick, so holding without a prior successful click never triggers bulk conversion.
     */
    private static final class HoldState {
        long startTick;
        long lastSignalTick;
        boolean active;
    }

    /**
     * Item clicks and block clicks share the same logic at high priority, so a conversion cancels
     * the event before normal-priority listeners handle it. When both fire in one tick,
     * LAST_CONVERSION_TICKS lets only the first one convert.
     */
    @SubscribeEvent(priority = EventPriority.HIGH)
    public static void onRightClickItem(PlayerInteractEvent.RightClickItem event) {
        tryConvertSingle(event);
    }

    @SubscribeEvent(priority = EventPriority.HIGH)
    public static void onRightClickBlock(PlayerInteractEvent.RightClickBlock event) {
        tryConvertSingle(event);
    }

    @SubscribeEvent
    public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
        // Only at tick end and only in a server level, so bulk conversion runs on the server once
        // per player tick.
        if (event.phase != TickEvent.Phase.END || !(event.player.m_9236_() instanceof ServerLevel level)) {
            return;
        }

        processBulkHold(event.player, level);
    }

    @SubscribeEvent
    public static void onPlayerLoggedOut(PlayerEvent.PlayerLoggedOutEvent event) {
        UUID uuid = event.getEntity().m_20148_();
        HOLD_STATES.remove(uuid);
        LAST_CONVERSION_TICKS.remove(uuid);
    }

    /**
     * Handles the landing of a thrown experience bottle that carries the stored-XP tag. It
     * triggers a level event at the bottle, spawns orbs worth exactly the stored amount, discards
     * the bottle and stops the impact there. Bottles without the tag are left alone.
     */
    @SubscribeEvent
    public static void onProjectileImpact(ProjectileImpactEvent event) {
        if (!(event.getProjectile() instanceof ThrownExperienceBottle bottle) || !(bottle.m_9236_() instanceof ServerLevel level)) {
            return;
        }

        ItemStack itemStack = bottle.m_7846_();
        CompoundTag tag = itemStack.m_41783_();
        if (tag == null || !tag.m_128441_(BalancedXpBottlerMod.STORED_XP_TAG)) {
            return;
        }

        // A negative stored value clamps to 0, in which case no orbs spawn, but the event and the
        // removal still happen.
        int storedXp = Math.max(0, tag.m_128451_(BalancedXpBottlerMod.STORED_XP_TAG));
        level.m_46796_(2002, bottle.m_20183_(), PotionUtils.m_43559_(Potions.f_43599_));

        if (storedXp > 0) {
            ExperienceOrb.m_147082_(level, bottle.m_20182_(), storedXp);
        }

        bottle.m_146870_();
        event.setImpactResult(ProjectileImpactEvent.ImpactResult.STOP_AT_CURRENT);
    }

    /**
     * Records a hold signal. False drops the player's hold state at once, cancelling any pending
     * bulk conversion. True only refreshes lastSignalTick and never arms the window by itself.
     */
    public static void updateUseHoldSignal(Player player, boolean holdingUseInput) {
        if (!(player.m_9236_() instanceof ServerLevel level)) {
            return;
        }

        UUID uuid = player.m_20148_();
        if (!holdingUseInput) {
            HOLD_STATES.remove(uuid);
            return;
        }

        HoldState state = HOLD_STATES.computeIfAbsent(uuid, ignored -> new HoldState());
        state.lastSignalTick = level.m_46467_();
    }

    /**
     * Checks run in this order: a conversion already in this tick, an active bulk hold, the input
     * item, the item cooldown, enough XP for one cost, and a positive net XP. The first two cancel
     * with SUCCESS, a non-matching item leaves the event untouched, and each later failure cancels
     * with FAIL.
     */
    private static void tryConvertSingle(PlayerInteractEvent event) {
        if (!(event.getEntity().m_9236_() instanceof ServerLevel level)) {
            return;
        }

        Player player = event.getEntity();
        // Off-hand and non-sneaking clicks return early, so ordinary use of the item is
        // unaffected.
        if (event.getHand() != InteractionHand.MAIN_HAND || !player.m_6144_()) {
            return;
        }

        UUID uuid = player.m_20148_();
        long currentTick = level.m_46467_();

        Long lastConversion = LAST_CONVERSION_TICKS.get(uuid);
        if (lastConversion != null && lastConversion == currentTick) {
            // Another event in the same tick already handled a conversion.
            event.setCanceled(true);
            event.setCancellationResult(InteractionResult.SUCCESS);
            return;
        }

        if (isActiveHoldWindow(HOLD_STATES.get(uuid), currentTick)) {
            // Bulk hold is running and is handled on player tick; suppress normal single conversion.
            event.setCanceled(true);
            event.setCancellationResult(InteractionResult.SUCCESS);
            return;
        }

        ItemStack inputStack = player.m_21205_();
        Item targetBottle = BottlerConfig.getBottleItem();

        if (!inputStack.m_150930_(targetBottle)) {
            return;
        }

        // The cooldown set after each conversion blocks rapid repeats; with COOLDOWN_TICKS at 0
        // none is ever set.
        if (player.m_36335_().m_41519_(targetBottle)) {
            event.setCanceled(true);
            event.setCancellationResult(InteractionResult.FAIL);
            return;
        }

        int xpCost = BottlerConfig.XP_COST_PER_BOTTLE.get();
        // Example: with cost 10 and 9 total XP, the click fails and the player gets a message
        // carrying the cost.
        if (ExperienceMath.getTotalXp(player) < xpCost) {
            player.m_5661_(Component.m_237110_("message.balanced_xp_bottler.not_enough_xp", xpCost), true);
            event.setCanceled(true);
            event.setCancellationResult(InteractionResult.FAIL);
            return;
        }

        // Net XP reaches 0 when the tax rounds it down, for example cost 1 at 20%, and conversion
        // is then refused.
        if (BottlerConfig.getNetXpPerBottle() <= 0) {
            player.m_5661_(Component.m_237115_("message.balanced_xp_bottler.invalid_tax_result"), true);
            event.setCanceled(true);
            event.setCancellationResult(InteractionResult.FAIL);
            return;
        }

        // convertBottles checks the item and XP again, so a 0 here ends as FAIL without changing
        // anything.
        int convertedCount = convertBottles(player, 1);
        if (convertedCount <= 0) {
            event.setCanceled(true);
            event.setCancellationResult(InteractionResult.FAIL);
            return;
        }

        applyCooldown(player, targetBottle);
        playConversionEffects(level, player, convertedCount);

        // Start the hold timer only after a successful single conversion.
        armBulkHold(player, level);
        // Recorded only after success, so a second click event in this tick is cancelled rather
        // than converting again.
        LAST_CONVERSION_TICKS.put(uuid, currentTick);

        event.setCanceled(true);
        event.setCancellationResult(InteractionResult.SUCCESS);
    }

    /**
     * Each server tick, this does nothing unless the window is active. It drops the hold if the
     * player stopped sneaking or changed items. Otherwise it waits until HOLD_TO_BULK_TICKS have
     * passed since the armed click, then converts everything affordable at once and clears the
     * state. With the default 60, a click at tick 1000 leads to bulk conversion at tick 1060 if
     * signals keep coming.
     */
    private static void processBulkHold(Player player, ServerLevel level) {
        UUID uuid = player.m_20148_();
        HoldState state = HOLD_STATES.get(uuid);
        if (!isActiveHoldWindow(state, level.m_46467_())) {
            return;
        }

        long now = level.m_46467_();

        if (!player.m_6144_()) {
            HOLD_STATES.remove(uuid);
            return;
        }

        Item targetBottle = BottlerConfig.getBottleItem();
        if (!player.m_21205_().m_150930_(targetBottle)) {
            HOLD_STATES.remove(uuid);
            return;
        }

        int holdToBulkTicks = BottlerConfig.HOLD_TO_BULK_TICKS.get();
        if (now - state.startTick < holdToBulkTicks) {
            return;
        }

        int convertedCount = convertBottles(player, Integer.MAX_VALUE);
        if (convertedCount > 0) {
            applyCooldown(player, targetBottle);
            playConversionEffects(level, player, convertedCount);
            LAST_CONVERSION_TICKS.put(uuid, now);
        }

        HOLD_STATES.remove(uuid);
    }

    /**
     * Active means armed and signalled within the timeout. A signal at tick 100 keeps the window
     * open through tick 105; at tick 106 the gap is 6, so it lapses and stays inactive until the
     * next armed click.
     */
    private static boolean isActiveHoldWindow(HoldState state, long nowTick) {
        if (state == null || !state.active) {
            return false;
        }

        if (nowTick - state.lastSignalTick > HOLD_SIGNAL_TIMEOUT_TICKS) {
            state.active = false;
            return false;
        }

        return true;
    }

    /**
     * Setting lastSignalTick to now keeps the window open through the timeout even before the next
     * client signal arrives.
     */
    private static void armBulkHold(Player player, ServerLevel level) {
        HoldState state = HOLD_STATES.computeIfAbsent(player.m_20148_(), ignored -> new HoldState());
        state.active = true;
        state.startTick = level.m_46467_();
        state.lastSignalTick = level.m_46467_();
    }

    /**
     * The count is the smaller of the usable items and the affordable units, total XP divided by
     * cost. The stack size limits the items unless the ability flag tested here is set, in which
     * case nothing is consumed. Example: 25 items, 87 XP and cost 10 give min(25, 8) = 8 units,
     * leaving 7 XP.
     */
    private static int convertBottles(Player player, int maxUnits) {
        Item bottleItem = BottlerConfig.getBottleItem();
        ItemStack inputStack = player.m_21205_();
        if (!inputStack.m_150930_(bottleItem)) {
            return 0;
        }

        int xpCostPerBottle = BottlerConfig.XP_COST_PER_BOTTLE.get();
        int netXpPerBottle = BottlerConfig.getNetXpPerBottle();
        if (xpCostPerBottle <= 0 || netXpPerBottle <= 0) {
            return 0;
        }

        int totalXp = ExperienceMath.getTotalXp(player);
        int affordableByXp = totalXp / xpCostPerBottle;
        int availableItemUnits = player.m_150110_().f_35937_ ? maxUnits : Math.min(maxUnits, inputStack.m_41613_());
        int convertCount = Math.min(availableItemUnits, affordableByXp);

        if (convertCount <= 0) {
            return 0;
        }

        if (!player.m_150110_().f_35937_) {
            inputStack.m_41774_(convertCount);
        }

        // Long arithmetic keeps count times cost from overflowing an int before the subtraction,
        // and the result cannot drop below 0.
        int newTotalXp = (int) Math.max(0L, (long) totalXp - ((long) convertCount * xpCostPerBottle));
        ExperienceMath.setTotalXp(player, newTotalXp);

        // Output is split into stacks no larger than the item's max stack size, each tagged with
        // the net XP. A stack that doesn't fit the inventory is dropped. With a limit of 64, 100
        // units give stacks of 64 and 36.
        int stackLimit = Items.f_42612_.m_41459_();
        int remaining = convertCount;
        while (remaining > 0) {
            int stackSize = Math.min(remaining, stackLimit);
            ItemStack output = new ItemStack(Items.f_42612_, stackSize);
            CompoundTag tag = output.m_41784_();
            tag.m_128405_(BalancedXpBottlerMod.STORED_XP_TAG, netXpPerBottle);

            if (!player.m_150109_().m_36054_(output)) {
                player.m_36176_(output, false);
            }

            remaining -= stackSize;
        }

        return convertCount;
    }

    /**
     * A cooldown of 0 sets nothing, so the cooldown check in tryConvertSingle never blocks.
     */
    private static void applyCooldown(Player player, Item bottleItem) {
        int cooldownTicks = BottlerConfig.COOLDOWN_TICKS.get();
        if (cooldownTicks > 0) {
            player.m_36335_().m_41524_(bottleItem, cooldownTicks);
        }
    }

    private static void playConversionEffects(ServerLevel level, Player player, int convertedCount) {
        level.m_6263_(
                null,
                player.m_20185_(),
                player.m_20186_(),
                player.m_20189_(),
                SoundEvents.f_11871_,
                SoundSource.PLAYERS,
                0.8F,
                1.15F
        );

        // 8 particles plus one per converted unit, capped at 50: one unit gives 9, and 42 or more
        // units give 50.
        int particleCount = Math.min(50, 8 + convertedCount);
        level.m_8767_(
                ParticleTypes.f_123748_,
                player.m_20185_(),
                player.m_20186_() + 1.0D,
                player.m_20189_(),
                particleCount,
                0.3D,
                0.35D,
                0.3D,
                0.01D
        );
    }
}
