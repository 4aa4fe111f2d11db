/*
 * Holds one player's details, all as strings. Getters exist for the birth date, country, name and
 * both role fields, while id, image, object id and overseas can only be set here.
 */
package com.braretix.history.model;

public class PlayerDetailModel {

    /**
     * The fields are package-private, and no setter checks its input, so the birth date and roles
     * keep whatever text they are given, including null.
     */
    String p_bdate, p_country_name, p_id, p_img, p_mian_role, p_name, p_obj_id, p_sub_role,overseas;

    public void setOverseas(String overseas) {
        this.overseas = overseas;
    }


    public String getPBdate() {
        return p_bdate;
    }

    public void setPBdate(String p_bdate) {
        this.p_bdate = p_bdate;
    }


    public String getPCountryName() {
        return p_country_name;
    }

    public void setPCountryName(String p_country_name) {
        this.p_country_name = p_country_name;
    }


    public void setPId(String p_id) {
        this.p_id = p_id;
    }



    public void setPImg(String p_img) {
        this.p_img = p_img;
    }



    public String getPMianRole() {
        return p_mian_role;
    }

    public void setPMianRole(String p_mian_role) {
        this.p_mian_role = p_mian_role;
    }


    public String getPName() {
        return p_name;
    }

    public void setPName(String p_name) {
        this.p_name = p_name;
    }


    public void setPObjId(String p_obj_id) {
        this.p_obj_id = p_obj_id;
    }


    public String getPSubRole() {
        return p_sub_role;
    }

    public void setPSubRole(String p_sub_role) {
        this.p_sub_role = p_sub_role;
    }
}
