/**
 * Whether the menu offers the more-games page.
 */
public class MoreGames
{
	/**
	 * Read each time the menu is shown.
	 */
	public static boolean enabled;
}
