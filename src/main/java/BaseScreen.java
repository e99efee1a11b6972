import java.util.Vector;
import javax.microedition.lcdui.Graphics;

/**
 * A whole screen: named children painted over it, a focus order offered keys first, and the
 * soft key label shown while it is current.
 */
public class BaseScreen extends Widget
{

	private Vector children=new Vector();
	private Vector names=new Vector();
	private Widget[] focusOrder=new Widget[0];
	String softKey="";

	public BaseScreen()
	{
		setSize(kor.getWidth(),kor.getHeight());
	}

	/**
	 * A name already present keeps its paint position and takes the new widget.
	 */
	public void addChild(Widget w,String name)
	{
		int i=names.indexOf(name);
		if(i<0)
		{
			names.addElement(name);
			children.addElement(w);
		}
		else
		{
			children.setElementAt(w,i);
		}
	}

	public void setFocusOrder(Widget[] order)
	{
		focusOrder=order;
	}

	public void setSoftKey(String label)
	{
		softKey=label;
	}

	/**
	 * Focus widgets are offered the event in order, and the first to return true ends it. With
	 * none, or none taking it, the screen handles it itself.
	 */
	public boolean dispatch(int ev,int param,Object arg)
	{
		for(int i=0;i<focusOrder.length;i++)
		{
			if(focusOrder[i].handleEvent(ev,param,arg))
			{
				return true;
			}
		}
		return handleEvent(ev,param,arg);
	}

	public void paint(Graphics g)
	{
		// The screen's own drawing comes first, so the children paint over it.
		super.paint(g);
		for(int i=0;i<children.size();i++)
		{
			((Widget)children.elementAt(i)).paint(g);
		}
	}

}
