// Plays the game's part for the mod: loads it and its server config, then posts what a sneaking player causes.
import java.nio.file.Path;

import com.dorterex.balancedxpbottler.BalancedXpBottlerMod;
import com.dorterex.balancedxpbottler.BottlerConfig;
import com.dorterex.balancedxpbottler.ClientUseHoldTracker;
import com.dorterex.balancedxpbottler.ExperienceMath;
import com.dorterex.balancedxpbottler.XpBottleConversionEvents;
import com.electronwill.nightconfig.core.file.FileNotFoundAction;
import com.electronwill.nightconfig.toml.TomlParser;
import net.minecraft.client.Minecraft;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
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

/**
 * Runs the mod without the game: args[0] is the player's starting total XP, args[1] the bottle
 * count, and the handlers fire in the order a sneak right-click, a held use key, a throw and a
 * logout would.
 */
public final class ExampleHost {
    private ExampleHost() {
    }

    /**
     * Needs two integer arguments, or parsing throws before any output.
     */
    public static void main(String[] args) {
        // Building the mod registers BottlerConfig.SPEC as the server config, which the next line
        // looks up and fills.
        new BalancedXpBottlerMod();
        // READ_NOTHING turns a missing file into an empty config, so every value reads its
        // default.
        ModLoadingContext.get().getConfig(ModConfig.Type.SERVER).setConfig(new TomlParser()
                .parse(Path.of("serverconfig", "balanced_xp_bottler-server.toml"), FileNotFoundAction.READ_NOTHING));

        ServerLevel level = new ServerLevel();
        ServerPlayer player = new ServerPlayer(level);
        // Without sneaking, a click is left to the game.
        player.shiftKeyDown = true;
        // Slot 0 is the selected slot, so this stack is the main-hand item.
        player.m_150109_().items[0] = new ItemStack(BottlerConfig.getBottleItem(), Integer.parseInt(args[1]));
        ExperienceMath.setTotalXp(player, Integer.parseInt(args[0]));
        // Client and server run in one process here, so the client sees the same player and level.
        Minecraft minecraft = Minecraft.m_91087_();
        minecraft.f_91074_ = player;
        minecraft.f_91073_ = level;

        PlayerInteractEvent.RightClickItem click = new PlayerInteractEvent.RightClickItem(player, InteractionHand.MAIN_HAND);
        XpBottleConversionEvents.onRightClickItem(click);
        // SUCCESS when a bottle was filled, FAIL when refused with a message, PASS when left to
        // the game.
        System.out.println("right-click: " + click.getCancellationResult());
        printState(player);

        minecraft.f_91066_.f_92095_.setDown(true);
        // Five ticks past the hold threshold; each tick runs the client tracker, then the player
        // tick, then advances game time for the cooldowns.
        for (int tick = 0; tick < BottlerConfig.HOLD_TO_BULK_TICKS.get() + 5; tick++) {
            ClientUseHoldTracker.onClientTick(new TickEvent.ClientTickEvent(TickEvent.Phase.END));
            XpBottleConversionEvents.onPlayerTick(new TickEvent.PlayerTickEvent(TickEvent.Phase.END, player));
            level.gameTime++;
        }
        minecraft.f_91066_.f_92095_.setDown(false);
        ClientUseHoldTracker.onClientTick(new TickEvent.ClientTickEvent(TickEvent.Phase.END));
        System.out.println("after holding use:");
        ItemStack gained = printState(player);
        // null when no experience bottle is in the inventory.
        if (gained != null) {
            ItemStack thrown = new ItemStack(Items.f_42612_, 1);
            // Copies the stored XP onto a one-bottle stack and takes that bottle from the gained
            // stack, as throwing would.
            thrown.m_41784_().m_128405_(BalancedXpBottlerMod.STORED_XP_TAG, gained.m_41783_().m_128451_(BalancedXpBottlerMod.STORED_XP_TAG));
            gained.m_41774_(1);
            ThrownExperienceBottle bottle = new ThrownExperienceBottle(level, thrown);
            level.entities.add(bottle);
            XpBottleConversionEvents.onProjectileImpact(new ProjectileImpactEvent(bottle));
            System.out.println("thrown bottle gave " + level.entities.stream().mapToInt(entity -> entity instanceof ExperienceOrb orb ? orb.value : 0).sum() + " XP as orbs");
        }

        // Logging out drops the player's armed hold.
        XpBottleConversionEvents.onPlayerLoggedOut(new PlayerEvent.PlayerLoggedOutEvent(player));
        System.out.println("player logged out");
    }

    /**
     * Prints total XP, counts configured bottles across all slots and prints each
     * experience-bottle stack; it returns the last such stack, or null if none.
     */
    private static ItemStack printState(ServerPlayer player) {
        System.out.println("  XP " + ExperienceMath.getTotalXp(player) + " (level " + player.f_36078_ + ")");
        int bottlesLeft = 0;
        ItemStack gained = null;
        for (ItemStack stack : player.m_150109_().items) {
            if (stack.m_150930_(BottlerConfig.getBottleItem())) {
                bottlesLeft += stack.m_41613_();
            } else if (stack.m_150930_(Items.f_42612_)) {
                gained = stack;
                System.out.println("  " + stack.m_41613_() + " experience bottle(s) storing "
                        + stack.m_41783_().m_128451_(BalancedXpBottlerMod.STORED_XP_TAG) + " XP each");
            }
        }
        System.out.println("  bottles left " + bottlesLeft);
        return gained;
    }
}
