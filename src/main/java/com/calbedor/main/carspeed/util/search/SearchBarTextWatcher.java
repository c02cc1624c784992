/*
 * Passes edited search-bar text to an IAfterTextChanged listener once each edit is applied, doing
 * nothing in the before and during callbacks. The text is trimmed first, so null, empty or
 * whitespace-only input goes to onInputEmpty instead.
 */
package com.calbedor.main.carspeed.util.search;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

public class SearchBarTextWatcher implements TextWatcher {
	private IAfterTextChanged iAfterTextChanged;
	
	public SearchBarTextWatcher(IAfterTextChanged afterTextChanged) {
		iAfterTextChanged = afterTextChanged;
	}
	
	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) { 
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		  
	}


	@Override
	public void afterTextChanged(Editable s) {
		// With no listener the edit is simply dropped.
		if (iAfterTextChanged == null)  return;
		if (s != null && !TextUtils.isEmpty(s.toString().trim())){
			iAfterTextChanged.afterTextChanged(s.toString().trim());
		} else { 
			iAfterTextChanged.onInputEmpty();
		}
	}
	
	public interface IAfterTextChanged {
		void afterTextChanged(String searchText);
		void onInputEmpty(); 
	}
	
}
