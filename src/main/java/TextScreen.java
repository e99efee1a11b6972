/**
 * Full-screen text screen whose content setMode picks, reached through event 0x1000 with an
 * Integer mode. Mode 0 shows the game title, the version and other texts. Mode 1 shows a text
 * followed by the more-games URL in upper case. Mode 2 shows three pages that turnPage cycles
 * through. The text box is created once and reused, while the title label and scroll panel are
 * rebuilt on each setMode call.
 */
public class TextScreen extends BaseScreen {

	private TextBlock textBox;
	private TextBlock labelBox;

    private ScrollPanel scrollArea;

    /**
     * Also gates page turning, since handleEvent turns pages only in mode 2.
     */
    private int mode=0;

    /**
     * Index, from 0 to 2, of the page shown in mode 2.
     */
    private byte page;
    private String page0Caption,page1Caption,page2Caption;

	public TextScreen()
	{
        setSize(kor.getWidth(),kor.getHeight());
        setPosition(0,0);

        page=0;

        loadTexts();
    }

    public final void loadTexts()
    {
        page0Caption=kor.getText(4);

		page1Caption=kor.getText(68);

		page2Caption=kor.getText(22);
	}

    public final void setMode(int m)
    {
        // Mode 2 uses alignment 0 and the other modes use 1. textBox keeps the position and size
        // from its first creation but takes the new alignment on each call.
        int textAlign=(m==2)?0:1;

        mode=m;

        if(textBox==null)
        {
            textBox=new TextBlock("defaultfont",textAlign,1);

            textBox.setPosition(22,125);
            textBox.setSize(kor.getWidth()-44,kor.getHeight()-165);
        }

        textBox.align=textAlign;

		// The more-games page gets a fixed panel height of 97. Other modes extend to 30 pixels
		// above the bottom, for example 320-105-30=185 on a 320-pixel screen. The fifth argument
		// is true only in mode 2.
		if(m==1)
        { //more games page
			scrollArea=new ScrollPanel(5,105,97, false,(m==2),TetrisMania.menuBackground);
        }
        else
        {
            scrollArea=new ScrollPanel(5,105,getHeight()-105-30, false,(m==2),TetrisMania.menuBackground);
        }

		////////////setup title label////////////

		String labelText;

        switch(m)
        {
        case 0:
            labelText=kor.getText(1);
            break;

		case 1:
            labelText=kor.getText(23);
            break;

        default:
            labelText=kor.getText(17);
            break;

        }

        labelBox=new TextBlock("menufont",1,0);
        // The label is wide enough for 15 title-font characters and is placed at half the screen
        // width, at y 27.
        labelBox.setSize(MenuScreen.titleFont.getCharWidth()*15,12);
        labelBox.setPosition((getWidth()>>1),27,16);
        labelBox.setText(labelText);

		addChild(labelBox,"label");

		//////////////////////////////////////////

        Widget[] controls=new Widget[2];
        controls[0]=textBox;

		controls[1]=labelBox;

        setFocusOrder(controls);

        //scroller
        addChild(scrollArea,"textbg");
        addChild(textBox,"textbox");


        switch(mode)
        {
        case 0:

			textBox.setTarget("textdisplay");
			scrollArea.setScroll(0);

			textBox.setText(TetrisMania.gameTitle+"\n\n"+
                      kor.getText(58)+"\n\n"+
                      kor.getText(59)+"\n\n"+
                      kor.getText(67)+" "+TetrisMania.version+"\n\n"+
                      kor.getText(66)
                      );


        	break;

		case 1:

        	// French gets a space before the colon; other languages get a plain ": ".
        	textBox.setText(kor.getText(71)+
        				(kor.getLanguage().equals("fr") ? " : " : ": ")+
        				TetrisMania.moreGamesUrl.toUpperCase());

        	break;

		case 2:

        	textBox.setTarget("textdisplay");
			scrollArea.setScroll(0);

			// Starting from page 2 makes turnPage(true) wrap round to page 0.
			page=2;

			scrollArea.setArrows("<<",">>");
        	turnPage(true);

        	break;

        }


        setSoftKey(kor.getText(3));

        textBox.layout();
        textBox.invalidate();

        scrollArea.handleEvent(0x40002001,0,null);

        kor.repaint();
    }


    /**
     * Cycles forward 0→1→2→0 or backward 0→2→1→0, then sets that page's text and its caption. For
     * example, moving forward from page 2 shows page 0 with text 60.
     */
    public final void turnPage(boolean next)
    {
        if(next)
        {
            page=(byte)((page>=2)?0:page+1);
        }
        else
        {
            page=(byte)((page==0)?2:page-1);
        }

        switch(page)
        {
        case 0:
        	textBox.setText(kor.getText(60));
        	scrollArea.setCaption(page0Caption);
        	break;

		case 1:
        	textBox.setText(kor.getText(62)+"\n\n"+
                      kor.getText(63)+"\n\n"+
                      kor.getText(64)
                      );
        	scrollArea.setCaption(page1Caption);
        	break;

        case 2:
        	textBox.setText(kor.getText(61));
        	scrollArea.setCaption(page2Caption);
            break;

        }
    }

    public final boolean handleEvent(int ev,int param,Object arg)
    {

		// Cases that return directly skip the trailing repaint. Only a page turn and event 0x2022
		// reach it.
		switch(ev)
        {

        case 0x00400:
			return true;

		case 0x00800:

            // Outside mode 2 this event is consumed with no effect.
            if(mode!=2)
            {
                return true;
			}

            switch(param)
            {
            case 0x008:
            case 0x400:
                turnPage(false);
                break;

            case 0x010:
            case 0x1000:
                turnPage(true);
                break;

            // Other params are consumed with no page turn and no repaint.
            default:
                return true;
            }

            break;

		case 0x00801:
            return true;

        case 0x00802:
        	kor.back();
        	return true;

        case 0x01000:
            // arg must be an Integer holding the mode, otherwise the cast throws.
            setMode(((Integer)arg).intValue());
            return true;

        case 0x01004:
            return true;

        // These events are forwarded to the scroll panel without a repaint here, unlike 0x2022.
        case 0x2020:
        case 0x2021:
			scrollArea.handleEvent(ev,param,null);
            return true;

        case 0x2022:
			scrollArea.handleEvent(ev,param,null);
            break;

		default:
            return false;

		}

		kor.repaint();

		return true;
    }

}
