/*
 * Reads the "StringItem" preference on each view creation, splits it at tabs, and shows the pieces
 * as plain one-line rows in stored order.
 */
package com.valrolia.chinese_mongoliantranslator;

import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 保存リスト: "StringItem" (タブ区切り) を保存順に一行ずつ表示する
 */
public class Fragment2 extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // With no saved value the default "" is used, so a first run shows an empty list.
        String saved = PreferenceManager.getDefaultSharedPreferences(getActivity()).getString("StringItem", "");
        // "".split gives one empty string, so the empty case is checked first to avoid a single
        // blank row. Arrays.asList is fixed-size, so the adapter cannot add or remove items.
        List<String> items = saved.isEmpty() ? new ArrayList<String>() : Arrays.asList(saved.split("\t"));
        ListView listView = new ListView(getActivity());
        listView.setAdapter(new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1, items));
        return listView;
    }
}
