/*
 * Holds one statement row read by QueryExecution: the customer id, the statement file name and its
 * directory. SFTPFile joins the directory and name to find the file for upload and writes the id
 * and name into the CSV report.
 */
package raldanex;

public class PrintStatementDetails {
    private String stmtName;
    private String stmtPath;
    private String cifId;
    private String waybillNo;

    public String getStmtName() {
        return stmtName;
    }

    public void setStmtName(String stmtName) {
        this.stmtName = stmtName;
    }

    public String getStmtPath() {
        return stmtPath;
    }

    public void setStmtPath(String stmtPath) {
        this.stmtPath = stmtPath;
    }

    public String getCifId() {
        return cifId;
    }

    public void setCifId(String cifId) {
        this.cifId = cifId;
    }

    public String getWaybillNo() {
        return waybillNo;
    }

    public void setWaybillNo(String waybillNo) {
        this.waybillNo = waybillNo;
    }
    
    
}
