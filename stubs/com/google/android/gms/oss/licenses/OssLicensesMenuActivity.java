// Stand-in for com.google.android.gms.oss.licenses.OssLicensesMenuActivity of play-services-oss-licenses, which no
// registry here serves. The real screen lists the libraries that its Gradle plugin gathers at build time; here the
// build's license-maven-plugin writes the resource third_party_licenses.txt beside this class from the app's
// dependencies (a line a library: its name, then each of its licences' name and address, separated by tabs). The
// screen lists the libraries by name under the title the app passes in the "title" extra; a row opens its licence
// text (OssLicensesActivity).
package com.google.android.gms.oss.licenses;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class OssLicensesMenuActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String title = getIntent().getStringExtra("title");
        if (title != null) {
            setTitle(title);
        }
        List<String[]> libraries = readLibraries();
        List<String> names = new ArrayList<>();
        for (String[] library : libraries) {
            names.add(library[0]);
        }
        ListView list = new ListView(this);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
        list.setOnItemClickListener((parent, view, position, id) -> {
            String[] library = libraries.get(position);
            startActivity(new Intent(this, OssLicensesActivity.class)
                    .putExtra("name", library[0])
                    .putExtra("license", String.join("\n", Arrays.asList(library).subList(1, library.length))));
        });
        setContentView(list);
    }

    private List<String[]> readLibraries() {
        List<String[]> libraries = new ArrayList<>();
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(
                OssLicensesMenuActivity.class.getResourceAsStream("third_party_licenses.txt"), StandardCharsets.UTF_8))) {
            for (String line = reader.readLine(); line != null; line = reader.readLine()) {
                if (!line.isEmpty()) {
                    libraries.add(line.split("\t"));
                }
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return libraries;
    }
}
