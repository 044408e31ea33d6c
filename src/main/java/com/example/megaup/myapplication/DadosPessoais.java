/*
 * Saves one set of form details to a private app file and shows them again the next time the
 * screen opens. onCreate fills the spinner from a string-array resource, reads the whole file,
 * splits it on "&&", restores "&" from "&amp;" and puts the five values back into the views.
 * guardar writes the same five values, escaped and in the same order, over the file. The two
 * methods share only the file name and the field order, so a change to one must be matched in the
 * other.
 */
package com.example.megaup.myapplication;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class DadosPessoais extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setTitle("Dados Pessoais");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dados_pessoais);

        final Spinner spinner = (Spinner) findViewById(R.id.spinner);

        ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(this, R.array.planets_array, android.R.layout.simple_spinner_item);

        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        spinner.setAdapter(adapter);

        // dadosp stays empty if the file is missing or unreadable, and the empty check below then
        // leaves the fields blank.
        String dadosp = "";

        try {
            // Before the first save there is no file, so this throws FileNotFoundException, which
            // is caught below.
            InputStream inputStream = openFileInput("dadospessoais");

            if ( inputStream != null ) {
                InputStreamReader inputStreamReader = new InputStreamReader(inputStream);
                BufferedReader bufferedReader = new BufferedReader(inputStreamReader);

                String receiveString = "";
                StringBuilder stringBuilder = new StringBuilder();

                // readLine() drops line breaks, so each one is put back to keep multi-line input.
                while ( (receiveString = bufferedReader.readLine()) != null ) {
                    stringBuilder.append(receiveString).append('\n');
                }

                inputStream.close();
                dadosp = stringBuilder.toString();

            }
        }
        catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        if (!dadosp.equals("")){
            // Indexes 0 to 4 follow the order guardar writes. For example,
            // "Ana&&Rua&&123&&2&&&&.\n" splits into "Ana", "Rua", "123", "2", "" and ".\n", and
            // the last piece is ignored.
            String[] separated = dadosp.split("&&");
            // Unescaping runs after the split. A field holding "&&" was stored as "&amp;&amp;", so
            // it cannot be mistaken for a separator.
            for (int i = 0; i < separated.length; i++) separated[i] = separated[i].replace("&amp;", "&");
            final EditText etnome = (EditText) findViewById(R.id.editText2);
            etnome.setText(separated[0], TextView.BufferType.EDITABLE);
            final EditText etmorada = (EditText) findViewById(R.id.editText3);
            etmorada.setText(separated[1], TextView.BufferType.EDITABLE);
            final EditText etcc = (EditText) findViewById(R.id.editText4);
            etcc.setText(separated[2], TextView.BufferType.EDITABLE);
            // The file holds the spinner position as a decimal index, not the item text, so
            // reordering the resource array changes which item is restored.
            spinner.setSelection(Integer.parseInt(separated[3]));
            final EditText etalergias = (EditText) findViewById(R.id.editText);
            etalergias.setText(separated[4] , TextView.BufferType.EDITABLE);
        }

    }

    public void guardar (View view){
        String FILENAME = "dadospessoais";

        EditText etnome = (EditText) findViewById(R.id.editText2);
        String nome = etnome.getText().toString();
        EditText etmorada = (EditText) findViewById(R.id.editText3);
        String morada = etmorada.getText().toString();
        EditText etcc = (EditText) findViewById(R.id.editText4);
        String cc = etcc.getText().toString();
        Spinner spinner = (Spinner) findViewById(R.id.spinner);
        String gs = Integer.toString(spinner.getSelectedItemPosition());
        EditText etalergias = (EditText) findViewById(R.id.editText);
        String alergias = etalergias.getText().toString();
        // The trailing "&&." keeps an empty last field. split() drops trailing empty strings, so
        // "Ana&&Rua&&123&&2&&&&." still gives separated[4] = "" instead of too few elements.
        // An "&" typed in a field is written as "&amp;", so "&&" only ever separates fields.
        String content = nome.replace("&", "&amp;")+"&&"+morada.replace("&", "&amp;")+"&&"+cc.replace("&", "&amp;")
                +"&&"+gs+"&&"+alergias.replace("&", "&amp;")+"&&.";

        try {
            FileOutputStream outputStream;

            // MODE_PRIVATE overwrites the whole file on each save, so the file always holds
            // exactly one record.
            outputStream = openFileOutput(FILENAME, Context.MODE_PRIVATE);
            outputStream.write(content.getBytes());
            outputStream.close();

            // The toast only appears after the write and close succeed. On any exception the user
            // sees nothing and only the stack trace is printed.
            Toast toast = Toast.makeText(getApplicationContext(), "Guardado com Sucesso!", Toast.LENGTH_LONG);
            toast.show();
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }
}
