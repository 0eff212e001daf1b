/*
 * Checks the mod end to end on a sneaking player with 100 XP and five glass bottles in the
 * selected slot: each test fires the events the game would, through click for a right-click and
 * holdUse for ticks with the use key up or down, then asserts XP, stacks, messages and orbs. Level
 * and player are built fresh per test; config and the shared client singleton are reset after
 * each.
 */
package com.dorterex.balancedxpbottler;

import static org.junit.jupiter.api.Assertions.assertDoesNotThrow;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import com.electronwill.nightconfig.core.CommentedConfig;
import net.minecraft.client.Minecraft;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.ExperienceOrb;
import net.minecraft.world.entity.projectile.ThrownExperienceBottle;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.ProjectileImpactEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.config.ModConfig;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class BalancedXpBottlerTest {
    private final ServerLevel level = new ServerLevel();
    private final ServerPlayer player = new ServerPlayer(level);

    @BeforeEach
    void loadModWithSneakingPlayer() {
        new BalancedXpBottlerMod();
        player.shiftKeyDown = true;
        player.m_150109_().items[0] = new ItemStack(Items.f_42590_, 5);
        ExperienceMath.setTotalXp(player, 100);
        Minecraft.m_91087_().f_91074_ = player;
        Minecraft.m_91087_().f_91073_ = level;
    }

    @AfterEach
    void resetConfigAndUseKey() {
        // The client singleton outlives each test, so the use key is released; an empty config
        // makes every value read its default.
        BottlerConfig.SPEC.setConfig(CommentedConfig.inMemory());
        holdUse(1, false);
    }

    @Test
    void modLoadRegistersServerConfigAndHoldMessage() {
        assertSame(BottlerConfig.SPEC, ModLoadingContext.get().getConfig(ModConfig.Type.SERVER));
        assertDoesNotThrow(() -> NetworkHandler.sendHoldState(false));
    }

    @Test
    void sneakRightClickConvertsOneBottleOncePerTick() {
        assertEquals(InteractionResult.SUCCESS, click(InteractionHand.MAIN_HAND));
        // With the default config a bottle costs 10 XP and stores 8, so 100 becomes 90 and the
        // held stack drops from 5 to 4.
        assertEquals(90, ExperienceMath.getTotalXp(player));
        assertEquals(4, player.m_21205_().m_41613_());
        // The filled bottle lands in slot 1, the first empty slot.
        assertEquals(8, player.m_150109_().items[1].m_41783_().m_128451_(BalancedXpBottlerMod.STORED_XP_TAG));
        assertTrue(player.m_36335_().m_41519_(Items.f_42590_));

        // A block click in the same game tick is cancelled and takes no XP.
        PlayerInteractEvent.RightClickBlock sameTick = new PlayerInteractEvent.RightClickBlock(player, InteractionHand.MAIN_HAND);
        XpBottleConversionEvents.onRightClickBlock(sameTick);
        assertTrue(sameTick.isCanceled());
        assertEquals(90, ExperienceMath.getTotalXp(player));
    }

    @Test
    void otherUsesAreLeftToTheGame() {
        // Off hand, no sneaking and an empty selected slot each pass, and XP stays 100.
        assertEquals(InteractionResult.PASS, click(InteractionHand.OFF_HAND));
        player.shiftKeyDown = false;
        assertEquals(InteractionResult.PASS, click(InteractionHand.MAIN_HAND));
        player.shiftKeyDown = true;
        player.m_150109_().selected = 1;
        assertEquals(InteractionResult.PASS, click(InteractionHand.MAIN_HAND));
        assertEquals(100, ExperienceMath.getTotalXp(player));
    }

    @Test
    void refusalsFailWithTheirMessage() {
        ExperienceMath.setTotalXp(player, 9);
        assertEquals(InteractionResult.FAIL, click(InteractionHand.MAIN_HAND));
        ExperienceMath.setTotalXp(player, 100);
        // A 100% tax leaves 0 XP to store, so this click fails too.
        BottlerConfig.TAX_PERCENTAGE.set(100.0D);
        assertEquals(InteractionResult.FAIL, click(InteractionHand.MAIN_HAND));
        assertEquals(List.of("Not enough XP: a bottle costs 10 XP.", "The tax leaves no XP to store in a bottle."), player.messages);

        BottlerConfig.TAX_PERCENTAGE.set(20.0D);
        click(InteractionHand.MAIN_HAND);
        // Six ticks after a successful click, with the key up, another click still fails and XP
        // stays 90.
        holdUse(6, false);
        assertEquals(InteractionResult.FAIL, click(InteractionHand.MAIN_HAND));
        assertEquals(90, ExperienceMath.getTotalXp(player));
    }

    @Test
    void holdingUseConvertsAllThatXpAndBottlesAllow() {
        click(InteractionHand.MAIN_HAND);
        // After the first click the hold fills the four remaining bottles: 90 - 4 × 10 = 50.
        holdUse(60, true);
        assertEquals(50, ExperienceMath.getTotalXp(player));
        assertEquals(4, player.m_21205_().m_41613_());
    }

    @Test
    void bulkStopsWithoutHoldSignalOrSneaking() {
        click(InteractionHand.MAIN_HAND);
        holdUse(60, false);
        click(InteractionHand.MAIN_HAND);
        holdUse(30, true);
        // After sneak is released for one tick, 60 more held ticks convert nothing: only the two
        // clicks count, 100 - 2 × 10 = 80.
        player.shiftKeyDown = false;
        holdUse(1, true);
        player.shiftKeyDown = true;
        holdUse(60, true);
        assertEquals(80, ExperienceMath.getTotalXp(player));
    }

    @Test
    void logoutDropsTheArmedHold() {
        click(InteractionHand.MAIN_HAND);
        XpBottleConversionEvents.onPlayerLoggedOut(new PlayerEvent.PlayerLoggedOutEvent(player));
        holdUse(60, true);
        assertEquals(90, ExperienceMath.getTotalXp(player));
    }

    @Test
    void creativeKeepsBottlesAndFullInventoryDrops() {
        // With f_35937_ set and slots 1 to 35 full, the bottles in hand are kept and each filled
        // bottle can only be dropped.
        player.m_150110_().f_35937_ = true;
        for (int slot = 1; slot < player.m_150109_().items.length; slot++) {
            player.m_150109_().items[slot] = new ItemStack(Items.f_42590_, 64);
        }
        click(InteractionHand.MAIN_HAND);
        holdUse(60, true);
        assertEquals(0, ExperienceMath.getTotalXp(player));
        assertEquals(5, player.m_21205_().m_41613_());
        // All 100 XP becomes 10 bottles: 1 dropped by the click, then a stack of 9 by the hold.
        assertEquals(2, player.dropped.size());
        assertEquals(9, player.dropped.get(1).m_41613_());
    }

    @Test
    void thrownBottleGivesBackExactlyItsStoredXp() {
        ItemStack stored = new ItemStack(Items.f_42612_, 1);
        stored.m_41784_().m_128405_(BalancedXpBottlerMod.STORED_XP_TAG, 13);
        ProjectileImpactEvent impact = new ProjectileImpactEvent(new ThrownExperienceBottle(level, stored));
        XpBottleConversionEvents.onProjectileImpact(impact);
        // A stored 13 comes back as exactly 13 XP and the impact stops at the bottle.
        assertEquals(ProjectileImpactEvent.ImpactResult.STOP_AT_CURRENT, impact.getImpactResult());
        assertEquals(13, ((ExperienceOrb) level.entities.get(0)).value);

        ItemStack plainBottle = new ItemStack(Items.f_42612_, 1);
        // A tag without the stored-XP key leaves the impact to the game and spawns nothing.
        plainBottle.m_41784_();
        ProjectileImpactEvent plain = new ProjectileImpactEvent(new ThrownExperienceBottle(level, plainBottle));
        XpBottleConversionEvents.onProjectileImpact(plain);
        assertEquals(ProjectileImpactEvent.ImpactResult.DEFAULT, plain.getImpactResult());
        assertEquals(1, level.entities.size());
    }

    @Test
    void configFallsBackToGlassBottleAndRoundsStoredXpDown() {
        BottlerConfig.ITEM_USED.set("minecraft:experience_bottle");
        assertSame(Items.f_42612_, BottlerConfig.getBottleItem());
        // An unparsable id and an id with no item here both fall back to the glass bottle.
        BottlerConfig.ITEM_USED.set("Not An Id!");
        assertSame(Items.f_42590_, BottlerConfig.getBottleItem());
        BottlerConfig.ITEM_USED.set("minecraft:stone");
        assertSame(Items.f_42590_, BottlerConfig.getBottleItem());

        BottlerConfig.XP_COST_PER_BOTTLE.set(7);
        // A 7 XP cost stores 5 under the default tax, the fraction rounded down.
        assertEquals(5, BottlerConfig.getNetXpPerBottle());
        // 150% is rejected, so the tax reads its default and the result stays 5.
        BottlerConfig.TAX_PERCENTAGE.set(150.0D);
        assertEquals(5, BottlerConfig.getNetXpPerBottle());
    }

    @Test
    void experienceMathHoldsAtEachFormulasEdges() {
        // 352 and 1507 are the totals at levels 16 and 31, where the XP formula changes; the loop
        // checks levels on both sides of each.
        assertEquals(352, ExperienceMath.levelToTotalXp(16));
        assertEquals(1507, ExperienceMath.levelToTotalXp(31));
        for (int xpLevel : new int[] {1, 15, 16, 17, 23, 30, 31, 32, 40}) {
            int total = ExperienceMath.levelToTotalXp(xpLevel);
            // The step from the level below must match xpBetweenLevels, the total must map back to
            // its level and one XP less to the level below.
            assertEquals(ExperienceMath.xpBetweenLevels(xpLevel - 1), total - ExperienceMath.levelToTotalXp(xpLevel - 1));
            assertEquals(xpLevel, ExperienceMath.totalXpToLevel(total));
            assertEquals(xpLevel - 1, ExperienceMath.totalXpToLevel(total - 1));
            ExperienceMath.setTotalXp(player, total + 3);
            assertEquals(total + 3, ExperienceMath.getTotalXp(player));
        }
    }

    private InteractionResult click(InteractionHand hand) {
        PlayerInteractEvent.RightClickItem event = new PlayerInteractEvent.RightClickItem(player, hand);
        XpBottleConversionEvents.onRightClickItem(event);
        return event.getCancellationResult();
    }

    /**
     * Advances game time before each tick, so cooldowns count from the first iteration; the client
     * tracker runs before the player tick.
     */
    private void holdUse(int ticks, boolean useKeyDown) {
        Minecraft.m_91087_().f_91066_.f_92095_.setDown(useKeyDown);
        for (int tick = 0; tick < ticks; tick++) {
            level.gameTime++;
            ClientUseHoldTracker.onClientTick(new TickEvent.ClientTickEvent(TickEvent.Phase.END));
            XpBottleConversionEvents.onPlayerTick(new TickEvent.PlayerTickEvent(TickEvent.Phase.END, player));
        }
    }
}
