/*
 * Keeps the whole game's mutable state in static fields: score, level, speed, remaining balls and
 * glasses, difficulty settings and per-level score tallies. init() stores the four settings,
 * derives the speed factors from the two speed settings, resets the counters and reloads the best
 * score and level from PlayN storage. During play, incrementLevel raises the speed step by step,
 * addScore adds points, and decrementBalls or decrementGlasses call gameOver when their count
 * reaches zero. save() then writes any new best values. The speed setters only matter once init()
 * runs again.
 */
package com.raldetro.balls.core;

import com.raldetro.balls.core.physics.GameWorld;
import com.raldetro.balls.core.physics.entitiies.Glass;

import playn.core.PlayN;

public class GameLogic
{
    private static long bestScore;
    private static long score;

    /**
     * Progress towards the next level. Each incrementLevel call adds 0.125, a power of two, so
     * eight calls sum to exactly 1.0 in float.
     */
    private static float lapLevel;
    /**
     * aspeed is set to speed * A_SPEED_FACTOR everywhere speed changes (init and incrementLevel),
     * so the two stay in step.
     */
    private static float speed, aspeed;
    /**
     * These three factors are derived only in init() from ballSpeed and glassSpeed.
     */
    private static float LAP_SPEED_BASE;
    private static float LAP_SPEED_LEVEL;
    private static float A_SPEED_FACTOR;

    private static int level;
    private static int bestLevel;

    /**
     * glassLevel and level both start at 1 and increase together, and glassMaxLevel rises when
     * glassLevel reaches fixed thresholds.
     */
    private static int glassLevel;
    private static int glassMinLevel;
    private static int glassMaxLevel;
    /**
     * glasses starts at 8, matching the eight entities scanned in decrementGlasses. balls starts
     * at 100.
     */
    private static int glasses;
    private static int balls;

    private static final int PAUSE_STATUS = 0;
    private static final int RUNNING_STATUS = 1;
    private static final int GAME_OVER_STATUS = -1;
    /**
     * decrementBalls and decrementGlasses act only while status is RUNNING_STATUS.
     */
    private static int status;

    /**
     * The eight per-level tallies are cleared together with this flag in hideScoreLevel.
     */
    private static boolean scoreLevelVisible;
    private static int scoreLevel1;
    private static int scoreLevel2;
    private static int scoreLevel3;
    private static int scoreLevel4;
    private static int scoreLevel5;
    private static int scoreLevel6;
    private static int scoreLevel7;
    private static int scoreLevel8;

    /**
     * Values under these keys are stored as decimal strings and parsed back with Integer.valueOf.
     */
    private static final String BEST_SCORE_KEY = "bestScore";
    private static final String BEST_LEVEL_KEY = "bestLevel";
    private static final String GLASS_SIZE_KEY = "cupSize";
    private static final String GLASS_SPEED_KEY = "cupSpeed";
    private static final String BALL_SIZE_KEY = "ballSize";
    private static final String BALL_SPEED_KEY = "ballSpeed";

    /**
     * Difficulty grades for the switches in init(). Any other value matches no case there and
     * leaves the derived factors as they were.
     */
    public static final int x1 = 1;
    public static final int x2 = 2;
    public static final int x3 = 3;
    public static final int x4 = 4;

    private static int glassSpeed = x2;
    private static int glassSize = x2;
    private static int ballSpeed = x2;
    private static int ballSize = x2;

    /**
     * Must run before play, because speed and aspeed are only valid after the factors below are
     * set.
     */
    public static void init()
    {
        // Writes the current settings to storage before they are used, so readLevelSettings can
        // restore them next time.
        saveLevelSettings();

        // bsf scales the glass speeds and is larger for slower ball speeds. Example: ballSpeed x2
        // and glassSpeed x3 give bsf 1.6, LAP_SPEED_BASE 0.96, LAP_SPEED_LEVEL 0.096, and an
        // initial aspeed of 0.96 * 0.952380957 ≈ 0.914.
        float bsf = 1;

        switch(ballSpeed) {
            case x1:
                A_SPEED_FACTOR = 0.666666671f;
                bsf = 2.2f;
                break;
            case x2:
                A_SPEED_FACTOR = 0.952380957f;
                bsf = 1.6f;
                break;
            case x3:
                A_SPEED_FACTOR = 1.238095288f;
                bsf = 1.2f;
                break;
            case x4:
                A_SPEED_FACTOR = 1.523809575f;
                bsf = 1.f;
                break;
        }

        // For each grade the per-level increment is one tenth of the base speed.
        switch(glassSpeed) {
            case x1:
                LAP_SPEED_LEVEL = 0.03f * bsf;
                LAP_SPEED_BASE = 0.3f * bsf;
                break;
            case x2:
                LAP_SPEED_LEVEL = 0.04f * bsf;
                LAP_SPEED_BASE = 0.4f* bsf;
                break;
            case x3:
                LAP_SPEED_LEVEL = 0.06f * bsf;
                LAP_SPEED_BASE = 0.6f* bsf;
                break;
            case x4:
                LAP_SPEED_LEVEL = 0.08f * bsf;
                LAP_SPEED_BASE = 0.8f* bsf;
                break;
        }

        // The game starts paused, so start() is needed before any ball or glass loss counts.
        status = PAUSE_STATUS;

        score = 0;
        level = 1;
        // Defaults to 1, then is overwritten below if a stored value exists. bestScore has no such
        // default and keeps its in-memory value when no key is stored.
        bestLevel = 1;
        lapLevel = 0;

        speed = LAP_SPEED_BASE;
        aspeed = speed * A_SPEED_FACTOR;

        glassLevel = 1;
        glassMinLevel = 1;
        glassMaxLevel = 1;
        glasses = 8;
        balls = 100;

        scoreLevelVisible = false;
        scoreLevel1 = 0;
        scoreLevel2 = 0;
        scoreLevel3 = 0;
        scoreLevel4 = 0;
        scoreLevel5 = 0;
        scoreLevel6 = 0;
        scoreLevel7 = 0;
        scoreLevel8 = 0;

        // A stored text that is not an int-range number makes Integer.valueOf throw
        // NumberFormatException.
        if(PlayN.storage().getItem(BEST_SCORE_KEY) != null)
        {
            bestScore = Integer.valueOf(PlayN.storage().getItem(BEST_SCORE_KEY));
        }

        if(PlayN.storage().getItem(BEST_LEVEL_KEY) != null)
        {
            bestLevel = Integer.valueOf(PlayN.storage().getItem(BEST_LEVEL_KEY));
        }
    }

    public static int getGlassSpeed()
    {
        return glassSpeed;
    }

    public static void setGlassSpeed(int glassSpeed)
    {
        GameLogic.glassSpeed = glassSpeed;
    }

    public static int getGlassSize()
    {
        return glassSize;
    }

    public static void setGlassSize(int glassSize)
    {
        GameLogic.glassSize = glassSize;
    }

    public static int getBallSpeed()
    {
        return ballSpeed;
    }

    public static void setBallSpeed(int ballSpeed)
    {
        GameLogic.ballSpeed = ballSpeed;
    }

    public static int getBallSize()
    {
        return ballSize;
    }

    public static void setBallSize(int ballSize)
    {
        GameLogic.ballSize = ballSize;
    }

    /**
     * Each value is written only if it beats the stored best.
     */
    public static void save()
    {
        saveBestScore(score);
        saveBestLevel(level);
    }

    /**
     * Loads the settings only when all four keys exist and returns whether it did. If any key is
     * missing, all four keep their current values.
     */
    public static boolean readLevelSettings()
    {
        boolean result = false;
        if(PlayN.storage().getItem(GLASS_SIZE_KEY) != null && PlayN.storage().getItem(GLASS_SPEED_KEY) != null
           && PlayN.storage().getItem(BALL_SIZE_KEY) != null
           && PlayN.storage().getItem(BALL_SPEED_KEY) != null)
        {
            glassSize = Integer.valueOf(PlayN.storage().getItem(GLASS_SIZE_KEY));
            glassSpeed = Integer.valueOf(PlayN.storage().getItem(GLASS_SPEED_KEY));
            ballSize = Integer.valueOf(PlayN.storage().getItem(BALL_SIZE_KEY));
            ballSpeed = Integer.valueOf(PlayN.storage().getItem(BALL_SPEED_KEY));
            result = true;
        }

        return result;
    }

    public static void saveBestScore(long score)
    {
        // A score of zero or below, or one equal to the best, changes nothing and does not touch
        // storage.
        if(score > 0 && bestScore < score)
        {
            bestScore = score;
            PlayN.storage().setItem(BEST_SCORE_KEY, String.valueOf(bestScore));
        }
    }

    private static void saveBestLevel(int level)
    {
        // Level 1 is never recorded, because init() already uses 1 as the default best.
        if(level > 1 && bestLevel < level)
        {
            bestLevel = level;
            PlayN.storage().setItem(BEST_LEVEL_KEY, String.valueOf(bestLevel));
        }
    }

    private static void saveLevelSettings()
    {
        PlayN.storage().setItem(GLASS_SIZE_KEY, String.valueOf(glassSize));
        PlayN.storage().setItem(GLASS_SPEED_KEY, String.valueOf(glassSpeed));
        PlayN.storage().setItem(BALL_SIZE_KEY, String.valueOf(ballSize));
        PlayN.storage().setItem(BALL_SPEED_KEY, String.valueOf(ballSpeed));
    }

    public static long getBestScore()
    {
        return bestScore;
    }

    public static long getBestLevel()
    {
        return bestLevel;
    }

    public static long getScore()
    {
        return score;
    }

    public static int getLevel()
    {
        return level;
    }

    public static float getSpeed()
    {
        return speed;
    }

    public static float getASpeed()
    {
        return aspeed;
    }

    /**
     * Always adds to the total, but only levels 1 to 8 get a tally. The int tallies take a long
     * value through +=, which casts the sum to int.
     */
    public static void addScore(long value, int level)
    {
        score += value;

        switch(level)
        {
            case 1:
                scoreLevel1 += value;
                break;
            case 2:
                scoreLevel2 += value;
                break;
            case 3:
                scoreLevel3 += value;
                break;
            case 4:
                scoreLevel4 += value;
                break;
            case 5:
                scoreLevel5 += value;
                break;
            case 6:
                scoreLevel6 += value;
                break;
            case 7:
                scoreLevel7 += value;
                break;
            case 8:
                scoreLevel8 += value;
                break;
        }
    }

    /**
     * Each call adds one eighth of a level and raises speed by LAP_SPEED_LEVEL / glasses. Example:
     * LAP_SPEED_LEVEL 0.064 with 8 glasses gives +0.008 per call, while 4 glasses give +0.016, so
     * losing glasses speeds up the climb.
     */
    public static void incrementLevel()
    {
        lapLevel += 0.125f;
        speed += LAP_SPEED_LEVEL / glasses;
        aspeed = speed * A_SPEED_FACTOR;

        if(lapLevel >= 1)
        {
            level++;
            lapLevel = 0;

            // Thresholds at 3, 7, 12, 18, 25, 33 and 42 have gaps of 4 to 9 levels and raise
            // glassMaxLevel from 2 to 8. Between thresholds it stays put, including after
            // resetGlassMaxLevel.
            glassLevel++;
            if(glassLevel == 3)
            {
                glassMaxLevel = 2;
            }
            else if(glassLevel == 7)
            {
                glassMaxLevel = 3;
            }
            else if(glassLevel == 12)
            {
                glassMaxLevel = 4;
            }
            else if(glassLevel == 18)
            {
                glassMaxLevel = 5;
            }
            else if(glassLevel == 25)
            {
                glassMaxLevel = 6;
            }
            else if(glassLevel == 33)
            {
                glassMaxLevel = 7;
            }
            else if(glassLevel == 42)
            {
                glassMaxLevel = 8;
            }
        }
    }

    public static void gameOver()
    {
        status = GAME_OVER_STATUS;

        // Asks BallsGame to show the game-over screen right after the status changes.
        BallsGame.changeScreen(BaseGame.GAME_OVER_SCREEN);
    }

    public static boolean isGameOver()
    {
        return status == GAME_OVER_STATUS;
    }

    public static void start()
    {
        status = RUNNING_STATUS;
    }

    public static void stop()
    {
        status = PAUSE_STATUS;
    }

    public static boolean isRunning()
    {
        return status == RUNNING_STATUS;
    }

    public static void resetGlassMaxLevel()
    {
        glassMaxLevel = 1;
    }

    public static int getGlassMaxLevel()
    {
        return glassMaxLevel;
    }

    public static int getGlassMinLevel()
    {
        return glassMinLevel;
    }

    /**
     * Once gameOver sets the status, isRunning is false, so balls never drop below zero through
     * this method.
     */
    public static void decrementBalls()
    {
        if(isRunning())
        {
            balls--;
            if(balls == 0)
            {
                gameOver();
            }
        }
    }

    public static int getBalls()
    {
        return balls;
    }

    /**
     * When glasses remain, glassMinLevel becomes the lowest level among active glasses. If none is
     * below 8, it stays 8.
     */
    public static void decrementGlasses()
    {
        if(isRunning())
        {
            glasses--;
            if(glasses == 0)
            {
                gameOver();
            }
            else
            {
                int minLevel = 8;
                for(int i = 0; i < 8; i++)
                {
                    // Dynamic entities 0 to 7 are cast to Glass here. Any other type at those
                    // indices would throw ClassCastException.
                    Glass glass = (Glass) GameWorld.getDynamicEntity(i);

                    if(glass.getBody().isActive() && glass.getLevel() < minLevel)
                    {
                        minLevel = glass.getLevel();
                    }
                }

                glassMinLevel = minLevel;
            }
        }
    }

    public static void showScoreLevel()
    {
        scoreLevelVisible = true;
    }

    /**
     * Clears the tallies so that the next display counts from zero.
     */
    public static void hideScoreLevel()
    {
        scoreLevel1 = 0;
        scoreLevel2 = 0;
        scoreLevel3 = 0;
        scoreLevel4 = 0;
        scoreLevel5 = 0;
        scoreLevel6 = 0;
        scoreLevel7 = 0;
        scoreLevel8 = 0;

        scoreLevelVisible = false;
    }

    public static boolean isScoreLevelVisible()
    {
        return scoreLevelVisible;
    }

    public static int getScoreLevel1()
    {
        return scoreLevel1;
    }

    public static int getScoreLevel2()
    {
        return scoreLevel2;
    }

    public static int getScoreLevel3()
    {
        return scoreLevel3;
    }

    public static int getScoreLevel4()
    {
        return scoreLevel4;
    }

    public static int getScoreLevel5()
    {
        return scoreLevel5;
    }

    public static int getScoreLevel6()
    {
        return scoreLevel6;
    }

    public static int getScoreLevel7()
    {
        return scoreLevel7;
    }

    public static int getScoreLevel8()
    {
        return scoreLevel8;
    }

}
