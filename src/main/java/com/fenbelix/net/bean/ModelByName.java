/*
 * Unwraps the modelByName key of a getModelByName response into a ModelBean.
 */
package com.fenbelix.net.bean;

import com.google.gson.annotations.SerializedName;

public class ModelByName {

    @SerializedName("modelByName")
    private ModelBean modelBean;

    public ModelBean getModelBean() {
        return modelBean;
    }

}
