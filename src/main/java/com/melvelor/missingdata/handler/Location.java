/*
 * Collects the user's city from a postal-code or city-name field together with a country spinner.
 * On view creation it requests the device location to prefill the city and country, fetches the
 * country list for the spinner, and wires the field to a server-backed autocomplete. cityId holds
 * a concrete city from location or from a dropdown pick, and it is cleared by any text edit or
 * country change. resolveData passes cityId on directly; otherwise it posts the text and country
 * for validation and resolves with the single match or with the user's choice from a dialog. The
 * location and the country list arrive asynchronously in either order, so setCountry is called
 * from both paths and does nothing until both are present.
 */
package com.melvelor.missingdata.handler;

import android.app.Activity;
import android.content.DialogInterface;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Filter;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatSpinner;

import com.melvelor.classes.MelvelorActivity;
import com.melvelor.data.MeDataLocationValidate;
import com.melvelor.location.LocationHelper;
import com.melvelor.network.Callbacks;
import com.melvelor.network.Helper;
import com.pinkapp.R;

import timber.log.Timber;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;

public class Location extends AbstractHandler {

    /**
     * Performs every server request of this handler: country list, location lookup, autocomplete
     * and validation.
     */
    Helper networkHelper;
    AutoCompleteTextView viewPlz;
    LocationHelper locationHelper;
    AppCompatSpinner viewCountry;

    /**
     * Id of the selected country; 0 means unknown, and setCountry then skips.
     */
    int countryId;
    /**
     * Null means no concrete city has been chosen, and resolveData must validate the typed text
     * instead.
     */
    String cityId;

    /**
     * Name-to-id and id-to-name maps, filled together in fillCountries so a spinner label and a
     * country id can be converted both ways.
     */
    private HashMap<String, Integer> countries = new HashMap<String, Integer>();
    private SparseArray<String> countryIds = new SparseArray<String>();

    public Location(MelvelorActivity activity) {
        super(activity);
        networkHelper = new Helper(activity);
        locationHelper = new LocationHelper();
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(R.layout.missingdata_handler_location, container, false);
        viewPlz = (AutoCompleteTextView) view.findViewById(R.id.editPlz);
        viewCountry = (AppCompatSpinner) view.findViewById(R.id.spinnerCountry);

        getLocation();
        initCity();
        attachValidityCheck(viewPlz);

        // The country list is fetched each time the view is created; fillCountries builds the
        // spinner from it.
        networkHelper.httpGet("data/countries", new Callbacks.GsonCallback<CountryResult>(CountryResult.class) {
            @Override
            public void onSuccess(CountryResult result) {
                fillCountries(result);
            }
        });

        return view;
    }

    @Override
    public boolean isValid() {
        // If we have a cityId, the data is valid. Otherwise only if the user entered a postal-code / city-name.
        return this.cityId != null || (this.countryId > 0 && viewPlz != null && viewPlz.getText().length() > 0);
    }

    @Override
    public void resolveData() {
        assertHasResolvedListener();
        // With a city id the data resolves at once; otherwise it resolves only later, after the
        // validation request returns cities.
        if (cityId != null) {
            dataResolvedListener.onDataResolved(this.cityId);
        } else {
            validate(dataResolvedListener);
        }
    }

    private void validate(final MissingDataHandler.Listener resolvedListener) {
        HashMap<String, String> data = new HashMap<>();
        // The form fields are the selected country id as a string and the raw typed text.
        data.put("countryId", String.valueOf(getCountry()));
        data.put("ziporcity", viewPlz.getText().toString());
        networkHelper.httpPost("me/data/location/validate", new Callbacks.GsonCallback<MeDataLocationValidate>(MeDataLocationValidate.class) {
            @Override
            public void onSuccess(MeDataLocationValidate data) {
                // A city list takes precedence; otherwise a false status shows the server message
                // as a toast and nothing is resolved.
                if (data.getCities() != null) {
                    openLocationChoice(data.getCities(), resolvedListener);
                } else if (!data.getZipOrCity().isStatus()) {
                    Toast.makeText(activity, data.getZipOrCity().getMessage(), Toast.LENGTH_SHORT).show();
                }
            }
        }, data);
    }

    private void openLocationChoice(final com.melvelor.data.City[] cities, final MissingDataHandler.Listener resolvedListener) {
        // A single match resolves without asking the user.
        if (cities.length == 1) {
            resolvedListener.onDataResolved(String.valueOf(cities[0].getId()));
        } else {
            ArrayList<String> items = new ArrayList<>();
            for (com.melvelor.data.City city : cities) {
                String locationName = city.getName();
                // The area is appended only when it is non-blank, giving "Name - Area"; otherwise
                // the bare name is shown.
                if (city.getArea().trim().length() > 0) locationName += " - " + city.getArea();
                items.add(locationName);
            }
            try {
                new AlertDialog.Builder(activity)
                        .setTitle(R.string.city)
                        .setSingleChoiceItems(items.toArray(new String[cities.length]), 0, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                resolvedListener.onDataResolved(String.valueOf(cities[i].getId()));
                                dialogInterface.dismiss();
                            }
                        }).create().show();
            }
            // The choice is not shown if the window token is no longer valid.
            catch (WindowManager.BadTokenException ignored) {}
        }
    }

    private void initCity() {
        // The adapter supplies server suggestions, and picking one stores its id as cityId.
        viewPlz.setAdapter(new CityAdapter(viewPlz));
        viewPlz.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                try{
                    // Items are City objects whose id becomes the chosen city; an out-of-range
                    // index is ignored and leaves cityId as it was.
                    City decodedItem = (City)viewPlz.getAdapter().getItem(position);
                    cityId = decodedItem.id;
                }
                catch (ArrayIndexOutOfBoundsException e){}
            }
        });
        viewPlz.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {

            }
            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {

            }
            @Override
            public void afterTextChanged(Editable editable) {
                // Every edit, programmatic setText included, clears the chosen city, so changed
                // text has to be validated again.
                cityId = null;
            }
        });

    }

    private void getLocation(){
        locationHelper.setReceivedListener(new LocationHelper.LocationReceivedListener() {
            @Override
            public void locationReceived(android.location.Location location) {
                // The location can arrive after the handler has lost its activity; nothing is
                // requested then.
                if (activity == null) {
                    return;
                }
                String longitude = String.valueOf(location.getLongitude());
                String latitude  = String.valueOf(location.getLatitude());
                // Sends the coordinates as query parameters; the response is parsed as one City.
                networkHelper.httpGet("signup/city/bycoordinates?longitude="+longitude+"&latitude="+latitude,
                        new Callbacks.GsonCallback<City>(City.class) {
                            @Override
                            public void onSuccess(City result) {
                                // The caption and city id are used only with an empty field so typed
                                // input is kept. cityId must be assigned after setText, because the
                                // text watcher clears it.
                                if (viewPlz.getText().length() == 0) {
                                    viewPlz.setText(result.caption);
                                    cityId = result.id;
                                }
                                // The country from the location is applied even when typed text
                                // was kept.
                                countryId = result.countryId;
                                setCountry();
                            }
                        }
                );
                // Runs before the coordinates request returns, so it uses whatever countryId is
                // already set and does nothing while it is 0.
                setCountry();
            }
        })
        .setFineAccuracy(false);

        locationHelper.requestLocation(activity);
    }

    /**
     * Needs both a country id and the loaded list; it is called from the location path and from
     * fillCountries, so whichever completes last makes the selection.
     */
    private void setCountry() {
        if (countryId == 0 || countries.size() == 0) {
            return;
        }

        try {
            ArrayAdapter<String> adapter = (ArrayAdapter<String>) viewCountry.getAdapter();
            String countryName = countryIds.get(countryId);
            // getPosition returns -1 for a name that is not in the adapter; the current selection
            // is then kept.
            int position = adapter.getPosition(countryName);
            if (position >= 0) {
                viewCountry.setSelection(position);
            }
        } catch (Exception e) {
            Timber.e(e);
        }
    }

    private void fillCountries(CountryResult result) {
        if (activity == null) {
            return;
        }
        ArrayAdapter<String> adapter = new ArrayAdapter<>(activity, R.layout.profile_edit_location_spinner);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        for (CountryResult.Country country : result.countries) {
            countries.put(country.name, country.id);
            countryIds.put(country.id, country.name);
            adapter.add(country.name);
        }
        // The initial selection uses the locale's display country name, which matches only when a
        // server country name equals it exactly.
        String country = activity.getResources().getConfiguration().locale.getDisplayCountry();
        viewCountry.setAdapter(adapter);
        viewCountry.setFocusableInTouchMode(true);
        viewCountry.setSelection(adapter.getPosition(country));

        viewCountry.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    // Gaining focus opens the spinner's dropdown.
                    v.performClick();
                }
                // Mirror the focus state on the spinner's text view by marking it as selected.
                View view = v.findViewById(R.id.spinnerText);
                if (view != null) view.setSelected(hasFocus);
            }
        });

        viewCountry.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> parent, View v, int position, long id) {
                // Also fires for the programmatic selections made above; the size check ignores
                // any call made before the list is loaded.
                if (countries.size() == 0) return;
                String countryName = (String)viewCountry.getSelectedItem();
                // The label always comes from the same list that filled the map, so the lookup has
                // a key and the unboxing gets a value.
                int newCountryId = countries.get(countryName);
                // Only a real country change clears the city, since a city picked for one country
                // no longer matches another; reselecting the same country keeps it.
                if (newCountryId != countryId) {
                    countryId = newCountryId;
                    cityId = null;
                }
            }
            public void onNothingSelected(AdapterView<?> parent) {}
        });

        // Applies a country that came from the location before the list arrived, overriding the
        // locale-based selection.
        setCountry();

    }

    /**
     * The selected country's id as a string, or null when nothing is selected or the name is not
     * in the map.
     */
    private String getCountry() {
        String cName = (String)viewCountry.getSelectedItem();
        if ( countries.get(cName) == null ) {
            return null;
        }
        return String.valueOf(countries.get(cName));
    }

    @Override
    public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        // Passes the permission result to the location helper, with null as its second argument.
        locationHelper.onRequestPermissionsResult(activity, null, requestCode, permissions, grantResults);
    }

    /**
     * Shape of the data/countries response parsed by the Gson callback.
     */
    class CountryResult {
        Country[] countries;

        class Country {
            String name;
            int id;
        }
    }

    /**
     * Shape of one city in the bycoordinates and autocomplete responses.
     */
    class City {
        String id;
        int countryId;
        String caption;

        @Override
        public String toString() {
            // The caption is what the autocomplete dropdown shows.
            return caption;
        }
    }

    private class AutocompleteResult {
        City[] cities;
    }

    /**
     * Suggestions come from the server, not from local filtering: each filter pass starts a
     * request, and its response replaces the adapter contents.
     */
    private class CityAdapter extends ArrayAdapter<City> {

        AutoCompleteTextView textView;
        Filter nameFilter = new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                return new FilterResults();
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // Filter runs publishResults on the UI thread, so the request and the adapter
                // update start there.
                if (constraint != null) {
                    try {
                        // The text is URL-encoded for the query; empty input or an unknown country
                        // sends no request.
                        String search = URLEncoder.encode(constraint.toString(), "UTF8");
                        if (search.length() == 0 || getCountry() == null) {
                            return;
                        }
                        networkHelper.httpGet("signup/autocomplete/city?countryId=" + getCountry() + "&text=" + search,
                            new Callbacks.GsonCallback<AutocompleteResult>(AutocompleteResult.class) {
                                @Override
                                public void onSuccess(AutocompleteResult result) {
                                    // Because notifications are off, the list is cleared and
                                    // refilled, then refreshed once.
                                    CityAdapter.this.clear();
                                    for (City city : result.cities) {
                                        CityAdapter.this.add(city);
                                    }
                                    CityAdapter.this.notifyDataSetChanged();
                                }
                            }
                        );

                    } catch (UnsupportedEncodingException e) {
                        Timber.e(e);
                    }
                }
            }
        };


        CityAdapter(AutoCompleteTextView view) {
            super(Location.this.activity, android.R.layout.simple_dropdown_item_1line, new ArrayList<City>());
            textView = view;
            // Stops clear and add from refreshing the dropdown on every call.
            setNotifyOnChange(false);
        }

        @Override
        public Filter getFilter() {
            return nameFilter;
        }
    }

}
