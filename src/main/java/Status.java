/**
 * Score, lines and level of the game in progress, and the fall speed that follows the level.
 */
public class Status
{

	private static final int[] LINE_SCORES={10,30,60,100};
	public RankEntry stats;
	public int dropDelay;

	public final int computeDropDelay()
	{
		// Level 1 gives 840 ms and level 10 gives 300. From level 14 the 80 ms floor holds.
		return Math.max(80,900-60*stats.level);
	}

	public final void addLines(int n)
	{
		int before=stats.lines/10;
		// n is 1..4. The score uses the level from before this clear.
		stats.score+=LINE_SCORES[n-1]*stats.level;
		stats.lines+=n;
		if(stats.lines/10>before)
		{
			// One level for each ten lines passed, even if one clear passes several tens.
			stats.level+=stats.lines/10-before;
			dropDelay=computeDropDelay();
			SoundManager.play("levelup",false);
		}
	}

}
