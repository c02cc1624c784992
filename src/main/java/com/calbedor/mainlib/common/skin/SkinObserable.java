/*
 * Keeps weak references to skin observers, so registering does not keep them alive. Subclasses
 * decide how notifySkinChange reaches them, and unregistered also prunes entries that have been
 * collected.
 */
package com.calbedor.mainlib.common.skin;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;

public abstract class SkinObserable
{
	public ArrayList<WeakReference<ISkinUIObserver>> list = new ArrayList<WeakReference<ISkinUIObserver>>();

	public void registered(ISkinUIObserver skinObserver)
	{
		// Duplicates are not checked, so registering the same observer twice stores two
		// references.
		list.add(new WeakReference<ISkinUIObserver>(skinObserver));
	}

	public void unregistered(ISkinUIObserver skinObserver)
	{
		Iterator<WeakReference<ISkinUIObserver>> it = list.iterator();
		while (it.hasNext())
		{
			WeakReference<ISkinUIObserver> wp = it.next();
			// drop the given observer and any that were already collected
			if ((wp.get() == null) || (wp.get() == skinObserver))
			{
				it.remove();
			}
		}
	}
	
	public abstract void notifySkinChange();

}
