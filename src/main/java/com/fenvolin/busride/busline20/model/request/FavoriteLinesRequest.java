/*
 * Request body carrying a list of FavoriteLine entries along with the CommonRequestBody fields.
 */
package com.fenvolin.busride.busline20.model.request;

import com.fenvolin.busride.common.api.bean.CommonRequestBody;

import java.util.List;

public class FavoriteLinesRequest extends CommonRequestBody {


    /**
     * The field has no annotations, so Gson keys it favorites. The setter stores the caller's list
     * itself.
     */
    private List<FavoriteLine> favorites;

    public List<FavoriteLine> getFavorites() {
        return favorites;
    }

    public void setFavorites(List<FavoriteLine> favorites) {
        this.favorites = favorites;
    }
}
