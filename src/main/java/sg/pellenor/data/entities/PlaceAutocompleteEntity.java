/*
 * Keeps a prediction's place id, description, and main and secondary texts. Description has no
 * plain getter and is read back only through getFullText.
 */
package sg.pellenor.data.entities;

/**
 * One Google Places autocomplete prediction.
 */
public class PlaceAutocompleteEntity {
    private String placeId;
    private String description;
    private String mainText;
    private String secondaryText;

    public String getPlaceId() {
        return placeId;
    }

    public void setPlaceId(String placeId) {
        this.placeId = placeId;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getMainText() {
        return mainText;
    }

    public void setMainText(String mainText) {
        this.mainText = mainText;
    }

    public String getSecondaryText() {
        return secondaryText;
    }

    public void setSecondaryText(String secondaryText) {
        this.secondaryText = secondaryText;
    }

    /**
     * The whole address text that the user picked: the prediction's description.
     */
    public String getFullText() {
        // Returns the description unchanged, so it is null until setDescription runs.
        return description;
    }
}
