/*
 * Builds the country list from the R.array.countries strings and shows it in a list, with a search
 * fragment over the same list. readCountries splits each "Name +code" item, pads the code to four
 * digits, and lets Gson turn the JSON array into CountryEntity objects. A tap in the list or in
 * the search ends the screen with RESULT_OK and the name and code extras. The static helpers
 * convert between the dial form "+86" and the padded form "0086".
 */
package com.neusoft.gbzydemo.ui.activity.login;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.neusoft.deyesdemo.R;
import com.neusoft.gbzydemo.ui.activity.BaseActivity;
import com.neusoft.gbzydemo.ui.adapter.login.CountrySearchAdapter;
import com.neusoft.gbzydemo.ui.fragment.login.CountrySearchFragment;
import com.neusoft.gbzyjy.app.entity.CountryEntity;

import java.util.List;

/**
 * Picks the country of a phone number, from the list or by searching its name. The result holds
 * the country's name and its area code as the server takes it ("0086").
 */
public class CountryListActivity extends BaseActivity implements AdapterView.OnItemClickListener,
		CountrySearchFragment.onCountrySearchLister {

	public static final String RESULT_NAME = "country_name";
	public static final String RESULT_CODE = "country_code";
	public static final String CHINA_CODE = "0086";

	private ListView lvCountry;
	private CountrySearchAdapter mAdapter;
	/**
	 * The same list feeds both the adapter and the search fragment.
	 */
	private List<CountryEntity> countries;

	@Override
	protected void preparedCreate(Bundle savedInstance) {
		setContentView(R.layout.activity_country_list);
	}

	@Override
	protected void initView() {
		lvCountry = (ListView) findViewById(R.id.lv_country);
		findViewById(R.id.lin_country_search).setOnClickListener(this);
		lvCountry.setOnItemClickListener(this);
	}

	@Override
	protected void initData(Bundle savedInstance) {
		initTitle(getString(R.string.login_country_title));
		countries = readCountries();
		mAdapter = new CountrySearchAdapter(this);
		lvCountry.setAdapter(mAdapter);
		mAdapter.addData(countries);
	}

	/** The countries of R.array.countries, each item "Name +code". */
	private List<CountryEntity> readCountries() {
		JsonArray array = new JsonArray();
		for (String item : getResources().getStringArray(R.array.countries)) {
			// Splits at the last '+': "China +86" gives the name "China" and the code "86", which
			// is padded to "0086".
			int plus = item.lastIndexOf('+');
			JsonObject country = new JsonObject();
			country.addProperty("name", item.substring(0, plus).trim());
			country.addProperty("code", toAreaCode(item.substring(plus + 1).trim()));
			array.add(country);
		}
		// Gson fills each CountryEntity from the "name" and "code" properties built above.
		return new Gson().fromJson(array, new TypeToken<List<CountryEntity>>() {
		}.getType());
	}

	@Override
	public void onClick(View view) {
		super.onClick(view);
		if (view.getId() == R.id.lin_country_search) {
			CountrySearchFragment fragment = new CountrySearchFragment();
			fragment.init(countries);
			// The search fragment goes over the list in R.id.search_fragment; onCancleSearch pops
			// the back stack to close it.
			addFrament(R.id.search_fragment, fragment);
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Both the list and the search result end through onSearchItemClick, so they return the
		// same extras.
		onSearchItemClick((CountryEntity) parent.getItemAtPosition(position));
	}

	@Override
	public void onCancleSearch() {
		getSupportFragmentManager().popBackStack();
	}

	@Override
	public void onSearchItemClick(CountryEntity ce) {
		Intent data = new Intent();
		data.putExtra(RESULT_NAME, ce.getName());
		data.putExtra(RESULT_CODE, ce.getCode());
		setResult(RESULT_OK, data);
		finish();
	}

	/** "86" as the server takes it: "0086". */
	public static String toAreaCode(String dialCode) {
		StringBuilder code = new StringBuilder(dialCode);
		// Adds leading zeros up to four characters: "1" becomes "0001" and "852" becomes "0852";
		// codes of four or more characters are left unchanged.
		while (code.length() < 4) {
			code.insert(0, '0');
		}
		return code.toString();
	}

	/** "0086" as it is dialled: "+86". */
	public static String getDialCode(String areaCode) {
		int i = 0;
		// Strips leading zeros but always keeps the last character, so "0086" gives "+86" and
		// "0000" gives "+0".
		while (i < areaCode.length() - 1 && areaCode.charAt(i) == '0') {
			i++;
		}
		return "+" + areaCode.substring(i);
	}

	/** The country as the phone step shows it: "China +86". */
	public static String getCountryText(String name, String areaCode) {
		return name + " " + getDialCode(areaCode);
	}
}
