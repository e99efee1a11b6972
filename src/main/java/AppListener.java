/**
 * Receives the application events that kor sends during start-up.
 */
public interface AppListener
{
	/**
	 * kor passes the Graphics as arg while painting start-up phases.
	 */
	boolean handleEvent(int ev,int param,Object arg);
}
