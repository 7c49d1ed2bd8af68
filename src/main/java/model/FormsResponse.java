/*
 * Gson model for the forms reply; each of the three lists is parsed on its own, and any list
 * missing from the reply stays null.
 */
package model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * forms.php's reply: three lists of downloadable forms, each entry a description and a file URL.
 */
public class FormsResponse {

@SerializedName("form_list")
@Expose
private List<FormItem> formList = null;
@SerializedName("second_form_list")
@Expose
private List<SecondFormItem> secondFormList = null;
@SerializedName("third_form_list")
@Expose
private List<ThirdFormItem> thirdFormList = null;

public List<FormItem> getFormList() {
return formList;
}

public List<SecondFormItem> getSecondFormList() {
return secondFormList;
}

public List<ThirdFormItem> getThirdFormList() {
return thirdFormList;
}

public class FormItem {
    @SerializedName("sub_cat_desc")
    @Expose
    private String subCatDesc;
    @SerializedName("file_url")
    @Expose
    private String fileUrl;
    public String getSubCatDesc() {
        return subCatDesc;
    }
    public String getFileUrl() {
        return fileUrl;
    }
}

/**
 * Adds nothing to FormItem: entries in every list read the same sub_cat_desc and file_url keys,
 * and only the Java type tells which list an entry came from.
 */
public class SecondFormItem extends FormItem {
}

public class ThirdFormItem extends FormItem {
}
}
