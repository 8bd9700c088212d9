package com.neusoft.gbzydemo.db.city;

import android.content.Context;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

/**
 * The provinces and cities that ship with the app (assets/city/cities.csv): one line per city,
 * "province,city,weather code"; lines starting with # are comments.
 */
class CityData {

	static final String ASSET = "city/cities.csv";

	/** The rows of the file, each {province, city, weather code}. */
	static List<String[]> read(Context context) {
		List<String[]> rows = new ArrayList<String[]>();
		BufferedReader reader = null;
		try {
			reader = new BufferedReader(new InputStreamReader(context.getAssets().open(ASSET), "UTF-8"));
			String line;
			while ((line = reader.readLine()) != null) {
				line = line.trim();
				if (line.length() == 0 || line.startsWith("#")) {
					continue;
				}
				String[] cols = line.split(",");
				if (cols.length >= 3) {
					rows.add(new String[] { cols[0].trim(), cols[1].trim(), cols[2].trim() });
				}
			}
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (reader != null) {
				try {
					reader.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return rows;
	}

	/** A city name as the database holds it: no spaces around and no trailing "市" (上海市 → 上海). */
	static String normalize(String name) {
		if (name == null) {
			return "";
		}
		String n = name.trim();
		if (n.length() > 1 && n.endsWith("市")) {
			n = n.substring(0, n.length() - 1);
		}
		return n;
	}
}
