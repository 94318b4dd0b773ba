/*
 * Holds a list of CheckRecord rows. CheckRecord is a non-static inner class, so each instance is
 * tied to an enclosing CheckRecordBean. items stays null until assigned.
 */
package com.soldeza.sunmess_H.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class CheckRecordBean {
    public ArrayList<CheckRecord> items;
    /**
     * Serializable, with public string fields only. The first nine names match fields of
     * CheckRecordMainTableData.
     */
    public class CheckRecord implements Serializable{

        public String faddress;
        public String fcheckDept;
        public String fcheckTarget;
        public String fchkPerson;
        public String fchkPersonDate;
        public String fchkPersonOpinion;
        public String fchkPersonResult;
        public String fcreateAt;
        public String fid;

        public String fcheckMasId;
        public String fattachVedios;
        public String fattachVoices;
        public String fattachImages;


    }


}
