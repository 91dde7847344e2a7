/*
 * Filters the category list to the spinner's choice, acting only once the menu has results and
 * ignoring the placeholder at position 0.
 */
package com.velrevan.search.forms;

import android.view.View;
import android.widget.AdapterView;

import com.velrevan.search.R;

class CategorySpinnerListener implements AdapterView.OnItemSelectedListener{
	private Menu menu;
	public CategorySpinnerListener(Menu menu) {
		this.menu = menu;
	}
	@Override
	public void onItemSelected(AdapterView<?> arg0, View arg1, int position,long arg3) {
		if(position != 0 && menu.hasResults)
		{
			for(int index = 0; index <= ((menu.menuCategories.length()*2)-2);index += 2)
			{
				String temp = String.valueOf(menu.categoryTitles[index/2].getText());
				// A named choice shows only the category whose title matches it, ignoring case,
				// with an open arrow and hides the rest; the hidden categories keep their arrow
				// icons.
				if(!"ALL".equals(menu.categorySpinner.getSelectedItem().toString()))
				{
					if(temp.equalsIgnoreCase(menu.categorySpinner.getSelectedItem().toString()))
					{
						menu.categoryContainer.getChildAt(index+1).setVisibility(View.VISIBLE);
						menu.categoryContainer.getChildAt(index).setVisibility(View.VISIBLE);
						menu.arrowImages[index/2].setBackgroundResource(R.drawable.open_arrow);
					}
					else
					{
						menu.categoryContainer.getChildAt(index+1).setVisibility(View.GONE);
						menu.categoryContainer.getChildAt(index).setVisibility(View.GONE);
					}
	
				}
				else
				{
					// For ALL, every category whose title appears among the spinner entries from
					// index 2 on is shown and opened, and unlisted categories keep their
					// visibility, so after a search ALL reveals just the matched categories.
					int spinnerItemCount = menu.categorySpinner.getAdapter().getCount();
					for(int spinnerIndex=2;spinnerIndex<spinnerItemCount;spinnerIndex++)
					{
						if(temp.equalsIgnoreCase(menu.categorySpinner.getAdapter().getItem(spinnerIndex).toString()))
						{
							menu.categoryContainer.getChildAt(index+1).setVisibility(View.VISIBLE);
							menu.categoryContainer.getChildAt(index).setVisibility(View.VISIBLE);
							menu.arrowImages[index/2].setBackgroundResource(R.drawable.open_arrow);
						}
					}
				}
			}
		}
	}


	@Override
	public void onNothingSelected(AdapterView<?> arg0) {

	}
}
