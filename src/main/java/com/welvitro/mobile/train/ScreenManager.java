package com.welvitro.mobile.train;

import com.welvitro.mobile.train.customize.TFile;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Stack;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;

/**
 * Manages the various Screen2s in the application. Processes various screen state transition commands.
 */
public class ScreenManager
{
	/**
	 * Keyed by name. Only the first listener registered for a name is kept.
	 */
	private static Hashtable screenListeners=new Hashtable();
	/**
	 * The stack of Screens added to this MIDlet. 
	 */
	protected static Stack screenStack = new Stack();
	
	/**
	 * The MIDlet using this ScreenManager.
	 */
	protected static MIDlet midlet = null;
	
	/**
	 * The Display (if there is one).
	 */
	protected static Display display = null;
	
	/**
	 * Whether or not to clear the cache when the screen switches.
	 */
	public static boolean clearCacheOnSwitch=true;
	
	/**
	 * Pushes a new Screen onto the stack and tell the midlet to make it active. If [screen] is
	 * already active (i.e., the top) or is in the stack, it will be pushed again.
	 */
	public static void pushWithMode(Object _screen,int _mode)
	{
		// The old top is hidden before the new one is shown. The same screen may end up on the
		// stack twice.
		hideScreen(peekScreen());
		// showScreen runs before the display switches and before prepare.
		screenStack.push(showScreen(_screen));

		if (_screen!=null && _screen instanceof Displayable)
			getDisplay().setCurrent((Displayable)_screen);
		
		if (_screen!=null && _screen instanceof Screen2)
		{
			Screen2 _n=(Screen2)_screen;

			_n.prepare();
			
			App.instance.activateScreen(_n,_mode);
		}
	}
	
	public static void registerListener(String _name,ValueListener _vl)
	{
		ValueListener vl=(ValueListener)screenListeners.get(_name);
		if (vl==null)
		{
			screenListeners.put(_name,_vl);
		}
	}
	
	public static void init(MIDlet _midlet)
	{
		midlet = _midlet;
		// Must run before any push, since getDisplay returns null until then.
		display = Display.getDisplay(midlet);
	}
	
	/**
	 * Pops screens and their widgets.
	 * @param _name The screen, or its class name, to pop to.
	 */
	public static Object unwindTo(Object _name,int _mode)
	{
		Object newScreen=null;
		
		Object oldScreen=peekScreen();
		// The top is hidden and then always popped, even when it is the target.
		hideScreen(oldScreen);
		
		if (!screenStack.empty())
		{
			Object j=screenStack.pop(); //the item itself
			
			if (_name!=null)
			{
				// A String is matched against the class name. Any other object is matched by
				// identity. If there is no match, the stack empties, nothing is shown, and null is
				// returned.
				if (_name instanceof String)
				{
					while (!screenStack.empty()
						&&
						!_name.equals((screenStack.peek().getClass().getName())))
					{
						j=screenStack.pop();
						hideScreen(j);
					}
				}
				else
				{
					while (!screenStack.empty()
						&&
						_name!=(screenStack.peek()))
					{
						j=screenStack.pop();
						hideScreen(j);
					}
				}
			}
			
			if (!screenStack.empty())
			{
				Object _n=screenStack.peek();
				newScreen=_n;

				if (_n!=null && _n instanceof Displayable)
					getDisplay().setCurrent((Displayable)_n);

				if (_n!=null && _n instanceof Screen2)
				{
					Screen2 s2 = (Screen2)_n;

					// The screen that becomes the top is prepared and shown again, so its onShow
					// runs a second time.
					s2.prepare();

					showScreen(s2);
					
					App.instance.activateScreen(s2,_mode);
				}
			}
		}
		return newScreen;
	}
	
	public static void fireEvent(String name,String val)
	{
		Enumeration en=screenListeners.elements();
		while (en.hasMoreElements())
		{
			ValueListener vl=(ValueListener)en.nextElement();
			// A listener that throws is only printed; the others still run, in Hashtable order.
			try
			{
				vl.onNameValue(name,val);
			}
			catch (Exception ex)
			{
				ex.printStackTrace();
			}
		}
	}
	
	/**
	 * Pops current screen.
	 */
	public static Object popCurrent()
	{
		// popTo with null pops only the current screen.
		return popTo(null);
	}
	
	/**
	 * Gets the top screen on the stack
	 * @return the top screen, or null if the stack is empty
	 */
	public static Object peekScreen()
	{
		Object s = null;
		if (!screenStack.empty())
		{
			s = screenStack.peek();
		}
		return s;
	}

	public static void clearScreens()
	{
		// Removes screens without firing hide events.
		screenStack.removeAllElements();
	}

	/**
	 * Returns the Display.
	 * @return The Display (if there is one).
	 */
	public static Display getDisplay()
	{
		return display;
	}
	
	private static Object showScreen(Object o)
	{
		if (o!=null && o instanceof Screen2)
		{
			Screen2 screen=(Screen2)o;

			fireEvent(screen.getName(),"show");
		
			screen.setWidth(App.instance.getWidth());
			screen.setHeight(App.instance.getHeight());
			
			screen.applyDefaults();
			screen.onShow();
			screen.setVisible(true);
		}
		return o;
	}
	
	private static Object hideScreen(Object o)
	{
		if (o!=null && o instanceof Screen2)
		{
			Screen2 screen=(Screen2)o;

			fireEvent(screen.getName(),"hide");
		
			// A page's onHide starts its loop; a hidden page stops it (onStart restarts it).
			if (screen instanceof AppContext) ((AppContext) screen).onPauseHook();
			screen.setVisible(false);
		}
		return o;
	}
	
	/**
	 * Replaces the current screen with [screen], releasing the old one and
	 * optionally clearing the image caches in between.
	 */
	public static void replaceAllScreens(Object screen)
	{
		RepaintThread rt=new RepaintThread();
		try
		{
			// The top must be a Screen2 or null. The cast happens before anything is popped. Only
			// the top is removed; lower screens stay.
			Screen2 peek=(Screen2)peekScreen();
			
			if (!screenStack.empty())
			{
				screenStack.pop();
			}
			
			// The repaint thread runs during the switch. The finally block stops it even when an
			// exception escapes.
			rt.start();
			
			//clean up panel
			try
			{
				if (peek!=null)
				{
					hideScreen(peek);
					ClassCache.instance.remove(peek.getClass());
				}
			}
			catch (Exception exc)
			{
				exc.printStackTrace();
			}
			try
			{
				App.instance.clearScreen();
			}
			catch (Exception exc)
			{
				exc.printStackTrace();
			}
					
			// The 50 ms yields and System.gc give the cache clearing room before the new screen is
			// built.
			try { TFile.sleepYield(50); } catch (Exception exc) { exc.printStackTrace(); }

			if (clearCacheOnSwitch)
			{
				try { Image.createImage("CLEARALL"); } catch (Exception exc) { exc.printStackTrace(); }
	
				try { Image.createImage("CLEARALLCACHE"); } catch (Exception exc) { exc.printStackTrace(); }
			}
			
			try { TFile.sleepYield(50); } catch (Exception exc) { exc.printStackTrace(); }
			System.gc();
	
			screenStack.push(showScreen(screen));
			
			if (screen!=null && screen instanceof Displayable)
				getDisplay().setCurrent((Displayable)screen);
		
			if (screen!=null && screen instanceof Screen2)
			{
				Screen2 _n=(Screen2)screen;
	
				try { _n.prepare(); } catch (Exception exc) { exc.printStackTrace(); }
	
				//paint & show
				App.instance.activateScreen(_n,2);
			}
		}
		finally
		{
			// Stamped in finally, so the change time is recorded even when the switch fails.
			App.instance.lastScreenChange=TFile.nanoTimeMs();
			rt.running=false;
		}
	}


	/**
	 * Pushes a new Screen onto the stack and tell the midlet to make it active. If [screen] is
	 * already active (i.e., the top) or is in the stack, it will be pushed again.
	 */
	public static void pushScreen(Object screen)
	{
		// Mode 0 is used for pushes, 1 for pops, and 2 for replacements.
		pushWithMode(screen,0);
	}
	
	/**
	 * Pops to Screen. If _name is null, only the current screen is popped. If the stack is
	 * empty when you call this, the midlet is NOT moved back to any screen.
	 * @param _name The screen, or the FQCN of the Screen, to 'pop' to.
	 */
	public static Object popTo(Object _name)
	{
		return unwindTo(_name,1);
	}
}
