/*
 * Runs the two lookups that drive an upload run, both as parameterised queries on the connection
 * behind the caller's Statement, which serves only to reach that connection. Errors in either
 * method are printed and swallowed, so callers see them only as missing results.
 */
package raldanex;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;

public class QueryExecution {
    /**
     * Each matching row replaces the previous object, so when several rows match one product the
     * last row returned wins; no rows or a failure gives null. The port is kept as a string for
     * the caller to parse.
     */
    public SftpServerDetails getSFTPDetails(String productId,Statement stmt){
          ResultSet rs = null;
          String query="";
          SftpServerDetails sftpDetails=null;
          
          try{
              query="select SFTPXHOST,SFTPXPORT,SFTPXUSER,SFTPXPWD,WRKNGDIR,PROXYXFLG,PROXYXHOST,PROXYXPORT from PXSFTPXDTLSXPRNTXVNDR where IXPRDT=?";
              PreparedStatement ps=stmt.getConnection().prepareStatement(query);
              ps.setString(1, productId);
              rs=ps.executeQuery();
              while(rs.next()){
              sftpDetails=new SftpServerDetails();
              sftpDetails.setHost(rs.getString(1));
              sftpDetails.setPort(rs.getString(2));
              sftpDetails.setUsername(rs.getString(3));
              sftpDetails.setPassword(rs.getString(4));
              sftpDetails.setWorkingDir(rs.getString(5));
              sftpDetails.setProxyFlag(rs.getString(6));
              sftpDetails.setProxyhost(rs.getString(7));
              sftpDetails.setProxyport(rs.getString(8));
              }
              if(rs!=null) rs.close();
              ps.close();
          }catch(Exception ex){
              ex.printStackTrace();
          }
          return sftpDetails;
      }
    
    /**
     * Selects statements for the product and process whose generation flag is 'Y' and whose
     * delivery channel text contains "Print". The result is never null: it is empty when nothing
     * matches, and after a failure part-way it holds the rows read before the error.
     */
    public List<PrintStatementDetails> getPrintStatementDetails(String productId,String processId,Statement stmt){
        ResultSet rs = null;
        List<PrintStatementDetails> prntDtlLst = new ArrayList<PrintStatementDetails>();
        String query="";
        PrintStatementDetails stmtDetails=null;
        try{
            query="select d.cifxid,d.NMXSTMTPRNT,d.LCTNXSTMTPRNT from Dxprdtnxdtlsxm d where d.ixprdt=? "
                    + "and d.ixprcs=? and d.FXTXTXGEN='Y' and d.flxchnlxdlvy like '%Print%'";
            PreparedStatement ps=stmt.getConnection().prepareStatement(query);
            ps.setString(1, productId);
            ps.setString(2, processId);
            rs=ps.executeQuery();
            while(rs.next()){
                stmtDetails=new PrintStatementDetails();
                stmtDetails.setCifId(rs.getString(1));
                stmtDetails.setStmtName(rs.getString(2));
                stmtDetails.setStmtPath(rs.getString(3));
                prntDtlLst.add(stmtDetails);
            }
            if(rs!=null) rs.close();
            ps.close();
        }catch(Exception ex){
            ex.printStackTrace();
        }
         return prntDtlLst;
    }
}
