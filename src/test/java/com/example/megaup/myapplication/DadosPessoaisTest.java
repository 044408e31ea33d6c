/*
 * Robolectric tests for the DadosPessoais screen, which launch it the way a launcher would and
 * then read its views by id. The first test checks that a fresh screen is blank and lists eight
 * spinner entries. The second fills the form, clicks save and then opens a new instance to confirm
 * the values come back.
 */
package com.example.megaup.myapplication;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Spinner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class DadosPessoaisTest {

    // Starts the screen as a launcher does, from the manifest's MAIN/LAUNCHER activity.
    private DadosPessoais open() {
        Intent start = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.example.megaup.myapplication");
        // Fails fast if the manifest's launcher entry names another activity.
        assertEquals(DadosPessoais.class.getName(), start.getComponent().getClassName());
        // setup() drives the activity through create, start and resume, so its views are laid out
        // and clickable.
        return Robolectric.buildActivity(DadosPessoais.class, start).setup().get();
    }

    private static EditText field(DadosPessoais screen, int id) {
        return screen.findViewById(id);
    }

    @Test
    public void firstOpenIsBlankWithTheEightChoices() {
        DadosPessoais screen = open();
        assertEquals("Dados Pessoais", screen.getTitle());
        assertEquals("", field(screen, R.id.editText2).getText().toString());
        Spinner spinner = screen.findViewById(R.id.spinner);
        assertEquals(8, spinner.getCount());
        // Index 7 is the last of the eight entries.
        assertEquals("O-", spinner.getItemAtPosition(7));
    }

    @Test
    public void savedFieldsComeBackOnReopenEvenWithTheLastOneEmpty() {
        DadosPessoais screen = open();
        field(screen, R.id.editText2).setText("Ana");
        field(screen, R.id.editText3).setText("Rua A && B");
        field(screen, R.id.editText4).setText("123");
        Spinner spinner = screen.findViewById(R.id.spinner);
        spinner.setSelection(5);
        ViewGroup form = (ViewGroup) spinner.getParent();
        // The save button is found by position, as the last child of the spinner's parent, so
        // reordering that layout changes which view gets clicked.
        form.getChildAt(form.getChildCount() - 1).performClick();
        assertEquals("Guardado com Sucesso!", ShadowToast.getTextOfLatestToast());

        // A second activity instance, so the values it shows must come from what the save stored,
        // not from the first screen's views.
        DadosPessoais again = open();
        assertEquals("Ana", field(again, R.id.editText2).getText().toString());
        assertEquals("Rua A && B", field(again, R.id.editText3).getText().toString());
        assertEquals("123", field(again, R.id.editText4).getText().toString());
        assertEquals(5, ((Spinner) again.findViewById(R.id.spinner)).getSelectedItemPosition());
        // editText is never filled, so an empty field must also reopen as empty.
        assertEquals("", field(again, R.id.editText).getText().toString());
    }
}
