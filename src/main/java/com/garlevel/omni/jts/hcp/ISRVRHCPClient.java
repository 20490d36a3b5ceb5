package com.garlevel.omni.jts.hcp;

import com.garlevel.omni.jts.cmgr.XMLParser;
import com.garlevel.omni.jts.excp.JTSDBError;
import com.garlevel.omni.jts.excp.JTSException;
import com.garlevel.omni.jts.isrvr.ISRVRClient;
import com.garlevel.omni.jts.security.JTSSecurity;
import com.garlevel.omni.jts.srvr.ServerProperty;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Types;
import java.util.Locale;

/**
 * @ISRVRHCPClient This class is for implementing the HCP OLD HS 
 * use by JTS  
 */

public class ISRVRHCPClient extends ISRVRClient
{
	/**
	  * This method is use to get the HCP OLD HS Server type
	  * @return Server Type
	 */
	public int getSMSType()
	{
		// Fixed server type code returned for this client; the meaning of the value is not defined
		// here.
		return 3;
	}
	/**
	  * This method is used to register a site
	  * @param cabinetName
	  * @param inputXML
	  * @param siteId
	  * @param connection
	 */	
	public void registerSite(String cabinetName, String inputXML,short siteId,Connection connection) throws Exception
	{
		String strColumnValue	= null;
		PreparedStatement pstmt = null;
		ResultSet rs 			= null;
		XMLParser parser		= new XMLParser(inputXML);
		int status =0;
		try	
		{
			String strDBName=ServerProperty.getReference().getDatabaseType(cabinetName);
			// Only non-mssql databases upper-case the stored column. The bound value is always
			// upper-cased, so there the lookup ignores the stored case.
			if(strDBName.equals("mssql"))
				pstmt = connection.prepareStatement("Select 1 From ISHCP WHERE HNameSpace = ?");
			else
				pstmt = connection.prepareStatement("Select 1 From ISHCP WHERE UPPER(HNameSpace) = ?");
			// Trimmed and upper-cased with a fixed locale so lookup and insert use the same form
			// whatever the default locale is, e.g. " ab1 " becomes "AB1".
			String nameSpace=parser.getValueOf("HCPNameSpace").trim().toUpperCase(Locale.ENGLISH);
			pstmt.setString(1,nameSpace);
			rs=pstmt.executeQuery();
			if(rs!=null)
			{
				// the name space is already registered
				if(rs.next()){
					status=60063;
				}
				rs.close();
				rs=null;
			}
			pstmt.close();
			pstmt=null;
			// The exception is thrown only after the result set and statement are closed, and the
			// INSERT is skipped, so a namespace is never registered twice through this method.
			if(status!=0)
			{
				throw new JTSException(status,JTSDBError.getMessage(status));
			}
			pstmt = connection.prepareStatement("INSERT INTO ISHCP(HSiteId, HNameSpace,HUserName, HPassword)" +
					" VALUES (?,?,?,?)");
			pstmt.setInt(1,siteId);
			// The upper-cased form is stored, which is the form the UPPER(HNameSpace) lookup
			// expects.
			pstmt.setString(2,nameSpace);
			strColumnValue=parser.getValueOf("UserName");
			// An empty UserName is stored as SQL NULL. The check is on the untrimmed value.
			if(strColumnValue.equals(""))
				pstmt.setNull(3, Types.VARCHAR);
			else
				pstmt.setString(3,strColumnValue);
			strColumnValue = parser.getValueOf("Password");
			if(strColumnValue.equals(""))
				pstmt.setNull(4, Types.VARBINARY);
			else
			{
				// The password is trimmed, turned into bytes with the server character set, then
				// encoded. getSMSClientDetails reverses this with the same character set.
				byte[] dResult 	= JTSSecurity.encode(strColumnValue.trim().getBytes(ServerProperty.getReference().getCharacterSet()));
				pstmt.setBytes(4,dResult);
			}
			pstmt.execute();
		}
		finally
		{	
			if(pstmt!=null)
			{
				pstmt.close();
				pstmt=null;
			}
			if(rs!=null)
			{
				rs.close();
				rs=null;
			}
		}
	}
	
	/**
	 * This method is used to get the site details
	 * @param cabinetName
	 * @param inputXML
	 * @param siteId
	 * @param connection
	 * @param fetchAllDetails
	 * @return output XML
	 */
	public String getSMSClientDetails(String cabinetName, String inputXML,short siteId,Connection connection,boolean fetchAllDetails)
	throws Exception
	{
		StringBuilder strOutputXML	= new StringBuilder();
		PreparedStatement pstmt		= null;
		ResultSet rs 				= null;
		String dSecretWord			= null;
		String strValue				= null;
		try	
		{
			// Returns an empty string when no row matches the site id.
			pstmt = connection.prepareStatement("SELECT HNameSpace,HUserName,HPassword From ISHCP Where HSiteId = ?");
			pstmt.setShort(1,siteId);
			rs		= pstmt.executeQuery();
			if(rs!=null)
			{
				if(rs.next())
				{
					// Null or blank values are left out of the output rather than written as empty
					// elements; the others are escaped as XML text.
					if((strValue = rs.getString(1))!=null && !strValue.trim().isEmpty())
						strOutputXML.append("<HCPNameSpace>").append(escapeXML(strValue)).append("</HCPNameSpace>");
					if((strValue = rs.getString(2))!=null && !strValue.trim().isEmpty())
						strOutputXML.append("<UserName>").append(escapeXML(strValue)).append("</UserName>");
					// The decoded password is included only when fetchAllDetails is true.
					if(fetchAllDetails)
					{
						byte[] encodedSecretWord= rs.getBytes(3);
						dSecretWord=new String(JTSSecurity.decode(encodedSecretWord),ServerProperty.getReference().getCharacterSet());
						strOutputXML.append("<Password>").append(escapeXML(dSecretWord)).append("</Password>");
					}
				}
				rs.close();
				rs=null;
			}
			pstmt.close();
			pstmt=null;
			return strOutputXML.toString();
		}
		finally
		{
			if(pstmt!=null)
			{
				pstmt.close();
				pstmt=null;
			}
			if(rs!=null)
			{
				rs.close();
				rs=null;
			}
		}
	}
	/**
	 * Escapes the characters that XML text cannot hold as they are.
	 */
	private static String escapeXML(String value)
	{
		return value.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}
	/**
	  * This method is used to change the site property
	  * @param cabinetName
	  * @param inputXML
	  * @param siteId
	  * @param connection
	 */
	public void  changeSiteProperty(String cabinetName, String inputXML,short siteId,Connection connection) throws Exception
	{
		PreparedStatement pstmt = null;
		XMLParser parser=new XMLParser(inputXML);
		try	
		{
			StringBuilder queryString = new StringBuilder();
			String strUserName=parser.getValueOf("UserName").trim();
			String strUserPsswrd=parser.getValueOf("Password").trim();
			String strNameSpace=parser.getValueOf("HCPNameSpace").trim().toUpperCase(Locale.ENGLISH);
			// Only non-blank fields go into the SET clause. A blank input leaves that column
			// unchanged, so this method cannot clear a field.
			if(!"".equals(strUserName))
				queryString.append(" HUserName = ?");
			if(!"".equals(strNameSpace))
			{
				if(queryString.length()>0)
					queryString.append(" ,");
				queryString.append(" HNameSpace = ?");
			}
			if(!"".equals(strUserPsswrd))
			{
				if(queryString.length()>0)
					queryString.append(" ,");
				queryString.append(" HPassword = ?");
			}
		    // If every field is blank, no statement is prepared or run.
		    if(queryString.length()>0)
		    {
		    	String strDBName=ServerProperty.getReference().getDatabaseType(cabinetName);
		    	// Postgres gets an explicit numeric cast on the site id parameter; other databases
		    	// bind it as is.
		    	if (strDBName.equals("postgres"))
		    	{
					pstmt = connection.prepareStatement("UPDATE ISHCP SET "+queryString.toString()+" WHERE HSiteId = ?::numeric");
				}		
				else
				{
					pstmt = connection.prepareStatement("UPDATE ISHCP SET "+queryString.toString()+" WHERE HSiteId = ?");
				}
				// Binding order must match the SET order built above: user name, namespace,
				// password, then site id. For example, with only a password given, the password
				// binds at 1 and the site id at 2.
				int paramCounter=1;
				if(!"".equals(strUserName))
					pstmt.setString(paramCounter++, strUserName);
				if(!"".equals(strNameSpace))
					pstmt.setString(paramCounter++, strNameSpace);
				if(!"".equals(strUserPsswrd)){
					byte [] dResult = JTSSecurity.encode(strUserPsswrd.trim().getBytes(ServerProperty.getReference().getCharacterSet()));
					pstmt.setBytes(paramCounter++, dResult);
				}
				pstmt.setInt(paramCounter,siteId);
				pstmt.execute();
		    }
		}
		finally
		{	
			if(pstmt!=null)
			{
				pstmt.close();
				pstmt=null;
			}
		}
	}
}
