/*
 * Converts between a player's level-plus-progress form and a single total XP count, using three
 * piecewise formulas split by level range. getTotalXp and setTotalXp read and write the player's
 * level, progress and total fields. totalXpToLevel inverts levelToTotalXp by solving the matching
 * quadratic and then correcting the estimate.
 */
package com.dorterex.balancedxpbottler;

import net.minecraft.world.entity.player.Player;

public final class ExperienceMath {
    /**
     * Totals at the levels where levelToTotalXp changes formula, used to pick the matching
     * inverse: 16*16 + 6*16 = 352, and 2.5*961 - 40.5*31 + 360 = 1507.
     */
    private static final int BREAKPOINT_LOW = levelToTotalXp(16);
    private static final int BREAKPOINT_HIGH = levelToTotalXp(31);

    private ExperienceMath() {
    }

    /**
     * Adds the base total for the level to the progress fraction times that level's span, rounded.
     * For example, level 0 at 0.5 progress gives 0 + round(0.5 * 7) = 4.
     */
    public static int getTotalXp(Player player) {
        int xpToNextLevel = xpBetweenLevels(player.f_36078_);
        return Math.max(0, levelToTotalXp(player.f_36078_) + Math.round(player.f_36080_ * xpToNextLevel));
    }

    /**
     * Negative totals clamp to 0. A total of 50 gives level 4 (base 40), overflow 10 and span 15,
     * so progress is 10/15 ≈ 0.667.
     */
    public static void setTotalXp(Player player, int totalXp) {
        int safeTotal = Math.max(0, totalXp);
        int targetLevel = totalXpToLevel(safeTotal);
        int baseForLevel = levelToTotalXp(targetLevel);
        int overflowXp = safeTotal - baseForLevel;
        int xpToNextLevel = xpBetweenLevels(targetLevel);

        player.f_36078_ = targetLevel;
        player.f_36079_ = safeTotal;
        player.f_36080_ = xpToNextLevel == 0 ? 0.0F : (float) overflowXp / xpToNextLevel;
    }

    public static int levelToTotalXp(int level) {
        if (level <= 16) {
            return level * level + 6 * level;
        }

        if (level <= 31) {
            return (int) (2.5D * level * level - 40.5D * level + 360.0D);
        }

        return (int) (4.5D * level * level - 162.5D * level + 2220.0D);
    }

    public static int xpBetweenLevels(int level) {
        if (level >= 30) {
            return 112 + (level - 30) * 9;
        }

        if (level >= 15) {
            return 37 + (level - 15) * 5;
        }

        return 7 + level * 2;
    }

    /**
     * Returns the largest level whose base total does not exceed totalXp; for example, 352 gives
     * exactly 16 via sqrt(361) - 3. Non-positive totals return 0.
     */
    public static int totalXpToLevel(int totalXp) {
        if (totalXp <= 0) {
            return 0;
        }

        int level;
        if (totalXp <= BREAKPOINT_LOW) {
            level = (int) Math.floor(Math.sqrt(totalXp + 9.0D) - 3.0D);
        } else if (totalXp <= BREAKPOINT_HIGH) {
            level = (int) Math.floor((81.0D + Math.sqrt(40.0D * totalXp - 7839.0D)) / 10.0D);
        } else {
            level = (int) Math.floor((325.0D + Math.sqrt(72.0D * totalXp - 54215.0D)) / 18.0D);
        }

        // Correct any floating-point error in the estimate.
        while (levelToTotalXp(level + 1) <= totalXp) {
            level++;
        }

        // The level > 0 guard keeps the downward correction from going below 0.
        while (level > 0 && levelToTotalXp(level) > totalXp) {
            level--;
        }

        return level;
    }
}
