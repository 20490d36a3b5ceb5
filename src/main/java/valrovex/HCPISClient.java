/*
 * Stores, lists and reads documents in a content store reached through ValroVex, acting as a
 * CPISClient for the image server. Each public operation (the two addDocument forms, getSMSLabel
 * and getDocument) runs a retry loop bounded by NO_OF_RETRYS around a matching ...Intern method.
 * Each ...Intern method gets a fresh ValroVex from JPISGetValroVex, using the cabinet's client
 * details, and then makes the store call. Store failures arrive as HCPException; they are logged
 * through CPISGeneral.ErrorLog_MT and rethrown as JPISException, which the retry loops catch and
 * count as failed attempts. No connection is kept between calls, and the only instance state is
 * the two fields read by the wrappers and getSMSType.
 */
package valrovex;

import ISPack.CImageServer;
import ISPack.CPISClient;
import ISPack.CPISGeneral;
import ISPack.ISUtil.JPISConstants;
import ISPack.ISUtil.JPISErrors;
import ISPack.ISUtil.JPISException;

import Jdts.Client.JtsImgSrvr;
import Jdts.DataObject.JPDBInteger;
import Jdts.DataObject.JPDBShort;
import Jdts.DataObject.JPDBString;
import Jdts.Parser.XMLParser;
import Jdts.excp.JtsException;

import NSMS.SMSVolumeInfo;
import NSMS.SMSfOpenMode;

import valrovex.hcp.ValroVex;
import valrovex.hcp.HCPCredentials;
import valrovex.hcp.HCPException;
import valrovex.hcp.HCPObject;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

/**
 * Instances hold no client or connection, because every store operation builds its own ValroVex.
 * One instance can therefore serve calls for different cabinets and sites in turn.
 */
public class HCPISClient extends CPISClient implements JPISErrors, JPISConstants, SMSfOpenMode
{
	/**
	 * Code carried by the JPISException thrown when a store call fails or the client cannot be
	 * built. In those paths it is also passed as both codes to ErrorLog_MT. The read path uses
	 * -6012 instead for short reads, stream errors and memory errors.
	 */
	public static final int JPIS_ERR_HCP_ERROR = -6027;
	
	/**
	 HCPISClient is an implementation of class CPISClient used for integration of
	 CImageServer with Hitachi Content Platform
	 */
	
	short smsType = 3;
	/**
	 * Total number of attempts each retry wrapper makes, not the number of extra tries. With 1,
	 * the loop body runs once and the first JPISException is rethrown. With 3, failures on
	 * attempts 1 and 2 are logged and retried, and a failure on attempt 3 is rethrown. A value of
	 * 0 or less skips the loop entirely, so the wrapper returns without calling its ...Intern
	 * method.
	 */
	int NO_OF_RETRYS =1;
		
	/**
	 * Returns smsType, which nothing in this class assigns after initialisation. It reads 3 unless
	 * code elsewhere in the package or a subclass writes the package-private field.
	 */
	public short getSMSType()
	{
		return smsType;
	}
	/**
	 * Retry wrapper for a document held in a local file. Each attempt repeats the whole upload,
	 * header first, so a retry after a failed image upload stores the header again. Only
	 * JPISException is retried; any other exception leaves the loop at once.
	 */
	public void addDocument(String sourceFileName, short HomeSite,byte[] docHeaderData, String strDestDocImageFileName,String strDestDocHeaderFileName, String SMSLabel, String cabinetName,JtsImgSrvr JtsIsrvr, short VolumeId, int VolBlockId,int lDocSize, int DocIndex) throws JPISException	{
				
	// The isDebugEnabled guard keeps the long string concatenation from running when debug logging
	// is off; every debug call in the class follows this pattern.
	if(CImageServer.DebugLog.isDebugEnabled())
		CImageServer.DebugLog.debug("HCPISClient/addDocument(FileName) = start:\t " +
				"NO_OF_RETRYS = "+NO_OF_RETRYS  + 
			    " : VolumeId = "+ VolumeId+
			 	" : VolBlockId = "+VolBlockId+
			  	" : HomeSite = "+HomeSite+
			 	" : SourceFileName = "+sourceFileName+
			 	" : DestDocHeaderFileName = "+strDestDocHeaderFileName+
			 	" : DestDocImageFileName = "+strDestDocImageFileName
			 	);
	
	// count starts at 1 and the test is inclusive, so NO_OF_RETRYS is the exact number of calls to
	// addDocumentIntern when every call fails.
	for(int count =1; count<= NO_OF_RETRYS; count++){
		try{
			if(CImageServer.DebugLog.isDebugEnabled())
				CImageServer.DebugLog.debug("HCPISClient/addDocument(FileName) = before calling addDocumentIntern:\t " +
						"NO_OF_RETRYS = "+NO_OF_RETRYS  + 
					    " : count = "+  count +
					    " : VolumeId = "+ VolumeId+
					 	" : VolBlockId = "+VolBlockId+
					  	" : HomeSite = "+HomeSite+
					 	" : SourceFileName = "+sourceFileName+
					 	" : DestDocHeaderFileName = "+strDestDocHeaderFileName+
					 	" : DestDocImageFileName = "+strDestDocImageFileName
					 	);
			
			//call the main logic
			addDocumentIntern(sourceFileName,  HomeSite, docHeaderData,strDestDocImageFileName,strDestDocHeaderFileName,SMSLabel, cabinetName,JtsIsrvr,VolumeId, VolBlockId,lDocSize,DocIndex);
			
			if(CImageServer.DebugLog.isDebugEnabled())
				CImageServer.DebugLog.debug("HCPISClient/addDocument(FileName) = after calling addDocumentIntern:\t " +
						"NO_OF_RETRYS = "+NO_OF_RETRYS  + 
				    " : count = "+  count +
				    " : VolumeId = "+ VolumeId+
				 	" : VolBlockId = "+VolBlockId+
				  	" : HomeSite = "+HomeSite+
				 	" : SourceFileName = "+sourceFileName+
				 	" : DestDocHeaderFileName = "+strDestDocHeaderFileName+
				 	" : DestDocImageFileName = "+strDestDocImageFileName
				 	);
			// A successful attempt ends the loop at once, so later attempts run only after a
			// failure.
			break; //break from the loop
		}
		catch(JPISException e){
			// Only the last attempt rethrows. An earlier failure is logged at debug level and
			// dropped, and its exception is never reported to the caller.
			if(count >= NO_OF_RETRYS) { //return after N retrys, retys are done to ensure
				//if wrong information is not pass to higher modules
				//and no error should occur if try-step-1 is succuessful
				//try-step-2 is not successful and try-step-3 successul ---> assume total success
				
				if(CImageServer.DebugLog.isDebugEnabled())
					CImageServer.DebugLog.debug("HCPISClient/addDocument(FileName) = after JPISException, returning:\t " +
							"NO_OF_RETRYS = "+NO_OF_RETRYS  + 
					    " : count = "+  count +
					    " : VolumeId = "+ VolumeId+
					 	" : VolBlockId = "+VolBlockId+
					  	" : HomeSite = "+HomeSite+
					 	" : SourceFileName = "+sourceFileName+
					 	" : DestDocHeaderFileName = "+strDestDocHeaderFileName+
					 	" : DestDocImageFileName = "+strDestDocImageFileName,
					 	e);
				
				// Rethrows the last attempt's JPISException unchanged, so the caller sees its code
				// and message, usually JPIS_ERR_HCP_ERROR or the status code from JPISGetValroVex.
				throw e;
			}
			else{
				if(CImageServer.DebugLog.isDebugEnabled())
					CImageServer.DebugLog.debug("HCPISClient/addDocument(FileName) = after JPISException, retrying:\t " +
							"NO_OF_RETRYS = "+NO_OF_RETRYS  + 
					    " : count = "+  count +
					    " : VolumeId = "+ VolumeId+
					 	" : VolBlockId = "+VolBlockId+
					  	" : HomeSite = "+HomeSite+
					 	" : SourceFileName = "+sourceFileName+
					 	" : DestDocHeaderFileName = "+strDestDocHeaderFileName+
					 	" : DestDocImageFileName = "+strDestDocImageFileName
					 	);
				//Continue to next iteration
			}
		}
	}	
	
}

/**
 * Writes the header bytes and then, when sourceFileName is not null, the file, both into the
 * container named by SMSLabel under the given destination names. Order matters: the header is
 * stored first, so when the image upload fails the header may already be in the store at the
 * moment the JPISException is thrown.
 */
public void addDocumentIntern(String sourceFileName, short HomeSite,byte[] docHeaderData, String strDestDocImageFileName,String strDestDocHeaderFileName, String SMSLabel, String cabinetName,JtsImgSrvr JtsIsrvr, short VolumeId, int VolBlockId,int lDocSize, int DocIndex) throws JPISException{
	
	ValroVex valroVex =null; 
	String message = null;
		try{
			if(CImageServer.DebugLog.isDebugEnabled())
					CImageServer.DebugLog.debug("HCPISClient/addDocumentIntern(FileName) = start:\t " +
							"NO_OF_RETRYS = "+NO_OF_RETRYS  + 
					    " : VolumeId = "+ VolumeId+
					 	" : VolBlockId = "+VolBlockId+
					  	" : HomeSite = "+HomeSite+
					 	" : SourceFileName = "+sourceFileName+
					 	" : DestDocHeaderFileName = "+strDestDocHeaderFileName+
					 	" : DestDocImageFileName = "+strDestDocImageFileName
					 	);
			// A fresh client is built on every attempt. A JPISException from building it is not
			// caught by the HCPException handler below, so it reaches addDocument unchanged and
			// counts as a failed attempt there.
			valroVex = JPISGetValroVex(cabinetName,HomeSite,JtsIsrvr);
			
			if(CImageServer.DebugLog.isDebugEnabled())
				CImageServer.DebugLog.debug("HCPISClient/addDocumentIntern(FileName) = After fetching Amazon client:\t " +
						"NO_OF_RETRYS = "+NO_OF_RETRYS  + 
				    " : VolumeId = "+ VolumeId+
				 	" : VolBlockId = "+VolBlockId+
				  	" : HomeSite = "+HomeSite+
				 	" : SourceFileName = "+sourceFileName+
				 	" : DestDocHeaderFileName = "+strDestDocHeaderFileName+
				 	" : DestDocImageFileName = "+strDestDocImageFileName
				 	);	
			
			// The header is written even when there is no image, so every successful call leaves
			// at least the header object behind.
			valroVex.putObject(SMSLabel, strDestDocHeaderFileName, docHeaderData);
			if(CImageServer.DebugLog.isDebugEnabled())
				CImageServer.DebugLog.debug("HCPISClient/addDocumentIntern(FileName) = After adding header information:\t " +
						"NO_OF_RETRYS = "+NO_OF_RETRYS  + 
				    " : VolumeId = "+ VolumeId+
				 	" : VolBlockId = "+VolBlockId+
				  	" : HomeSite = "+HomeSite+
				 	" : SourceFileName = "+sourceFileName+
				 	" : DestDocHeaderFileName = "+strDestDocHeaderFileName+
				 	" : DestDocImageFileName = "+strDestDocImageFileName
				 	);
			// A null sourceFileName means a header-only upload: only the header object is written,
			// and the method returns normally.
			if(sourceFileName !=null) {
				// The file is passed to putObject as a File, so opening and reading it is left to
				// the client rather than done here.
				valroVex.putObject(SMSLabel, strDestDocImageFileName, new File(sourceFileName));
				if(CImageServer.DebugLog.isDebugEnabled())
					CImageServer.DebugLog.debug("HCPISClient/addDocumentIntern(FileName) = After adding document:\t " +
							"NO_OF_RETRYS = "+NO_OF_RETRYS  + 
					    " : VolumeId = "+ VolumeId+
					 	" : VolBlockId = "+VolBlockId+
					  	" : HomeSite = "+HomeSite+
					 	" : SourceFileName = "+sourceFileName+
					 	" : DestDocHeaderFileName = "+strDestDocHeaderFileName+
					 	" : DestDocImageFileName = "+strDestDocImageFileName
					 	);
				}
			
		} // try
		catch(HCPException e) {
				// Logs the failure with JPIS_ERR_HCP_ERROR as both codes and with the original
				// exception attached. The JPISException thrown afterwards carries only the message
				// text, not the cause.
				CPISGeneral.ErrorLog_MT(
						JPIS_ERR_HCP_ERROR,
						JPIS_ERR_HCP_ERROR,
						"HCPISClient/addDocumentIntern(FileName)",
						" HCPException occured while adding to HCP : "
						+e.getMessage(),
						false,
						null,
						e
						);

				
				 // The same text is used for the debug trace and for the thrown exception, so both
				 // name the store error message.
				 message ="HCPISClient/addDocumentIntern(FileName)" +
								" : HCPException occured while adding to HCP : "
								+ e.getMessage();
				 
				 if(CImageServer.DebugLog.isDebugEnabled())
						CImageServer.DebugLog.debug("HCPISClient/addDocumentIntern(FileName) = "+ message +":\t " +
								"NO_OF_RETRYS = "+NO_OF_RETRYS  + 
						    " : VolumeId = "+ VolumeId+
						 	" : VolBlockId = "+VolBlockId+
						  	" : HomeSite = "+HomeSite+
						 	" : SourceFileName = "+sourceFileName+
						 	" : DestDocHeaderFileName = "+strDestDocHeaderFileName+
						 	" : DestDocImageFileName = "+strDestDocImageFileName
						 	);
				// The failure is always rethrown, a failed header-only upload included.
					throw new JPISException(
							JPIS_ERR_HCP_ERROR,
							message
							);
		}
		finally{
			// Runs on success and on failure alike, so the debug trace shows the method exit even
			// when the JPISException is on its way out.
			if(CImageServer.DebugLog.isDebugEnabled())
				CImageServer.DebugLog.debug("HCPISClient/addDocumentIntern(FileName) = before leaving the finally block:\t " +
						"NO_OF_RETRYS = "+NO_OF_RETRYS  + 
				    " : VolumeId = "+ VolumeId+
				 	" : VolBlockId = "+VolBlockId+
				  	" : HomeSite = "+HomeSite+
				 	" : SourceFileName = "+sourceFileName+
				 	" : DestDocHeaderFileName = "+strDestDocHeaderFileName+
				 	" : DestDocImageFileName = "+strDestDocImageFileName
				 	);
		}
	
	}

/**
 * Retry wrapper for a document already in memory. It behaves like the file-based addDocument,
 * except that the image is passed on as a byte array, which is reused unchanged on every attempt.
 */
public void addDocument(byte[] sourceFileByteData, short HomeSite,byte[] docHeaderData, String strDestDocImageFileName,String strDestDocHeaderFileName, String SMSLabel, String cabinetName,JtsImgSrvr JtsIsrvr, short VolumeId, int VolBlockId,int lDocSize, int DocIndex) throws JPISException 
{
	
		if(CImageServer.DebugLog.isDebugEnabled())
			CImageServer.DebugLog.debug("HCPISClient/addDocument(byte) = start:\t " +
					"NO_OF_RETRYS = "+NO_OF_RETRYS  + 
			    " : VolumeId = "+ VolumeId+
			 	" : VolBlockId = "+VolBlockId+
			  	" : HomeSite = "+HomeSite+
			 	" : DestDocHeaderFileName = "+strDestDocHeaderFileName+
			 	" : DestDocImageFileName = "+strDestDocImageFileName
			 	);
		
		// Same inclusive count as the file-based wrapper: with NO_OF_RETRYS at 1, a single failure
		// is rethrown straight away.
		for(int count =1; count<= NO_OF_RETRYS; count++){
			try{
				if(CImageServer.DebugLog.isDebugEnabled())
					CImageServer.DebugLog.debug("HCPISClient/addDocument(byte) = before calling addDocumentIntern:\t " +
							"NO_OF_RETRYS = "+NO_OF_RETRYS  + 
					    " : count = "+  count +
					    " : VolumeId = "+ VolumeId+
					 	" : VolBlockId = "+VolBlockId+
					  	" : HomeSite = "+HomeSite+
					 	" : DestDocHeaderFileName = "+strDestDocHeaderFileName+
					 	" : DestDocImageFileName = "+strDestDocImageFileName
					 	);
				
				//call the main logic
				addDocumentIntern(sourceFileByteData,  HomeSite, docHeaderData,strDestDocImageFileName,strDestDocHeaderFileName,SMSLabel, cabinetName,JtsIsrvr,VolumeId, VolBlockId,lDocSize,DocIndex);
				
				if(CImageServer.DebugLog.isDebugEnabled())
					CImageServer.DebugLog.debug("HCPISClient/addDocument(byte) = after calling addDocumentIntern:\t " +
							"NO_OF_RETRYS = "+NO_OF_RETRYS  + 
					    " : count = "+  count +
					    " : VolumeId = "+ VolumeId+
					 	" : VolBlockId = "+VolBlockId+
					  	" : HomeSite = "+HomeSite+
					 	" : DestDocHeaderFileName = "+strDestDocHeaderFileName+
					 	" : DestDocImageFileName = "+strDestDocImageFileName
					 	);
				// Success leaves the loop, and the method returns without a value because the
				// upload has no result to report.
				break; //break from the loop
			}
			catch(JPISException e){
				// Earlier failures are only traced at debug level; the caller gets the exception
				// from the final attempt alone.
				if(count >= NO_OF_RETRYS) { //return after N retrys, retys are done to ensure
					//if wrong information is not pass to higher modules
					//and no error should occur if try-step-1 is succuessful
					//try-step-2 is not successful and try-step-3 successul ---> assume total success
					
					if(CImageServer.DebugLog.isDebugEnabled())
						CImageServer.DebugLog.debug("HCPISClient/addDocument(byte) = after JPISException, returning:\t " +
								"NO_OF_RETRYS = "+NO_OF_RETRYS  + 
						    " : count = "+  count +
						    " : VolumeId = "+ VolumeId+
						 	" : VolBlockId = "+VolBlockId+
						  	" : HomeSite = "+HomeSite+
						 	" : DestDocHeaderFileName = "+strDestDocHeaderFileName+
						 	" : DestDocImageFileName = "+strDestDocImageFileName,
						 	e);
					
					throw e;
				}
				else{
					if(CImageServer.DebugLog.isDebugEnabled())
						CImageServer.DebugLog.debug("HCPISClient/addDocument(byte) = after JPISException, retrying:\t " +
								"NO_OF_RETRYS = "+NO_OF_RETRYS  + 
						    " : count = "+  count +
						    " : VolumeId = "+ VolumeId+
						 	" : VolBlockId = "+VolBlockId+
						  	" : HomeSite = "+HomeSite+
						 	" : DestDocHeaderFileName = "+strDestDocHeaderFileName+
						 	" : DestDocImageFileName = "+strDestDocImageFileName
						 	);
					//Continue to next iteration
				}
			}
		}
	}

/**
 * In-memory counterpart of the file-based addDocumentIntern: the header is written first, then the
 * image bytes if the array is not null, both under SMSLabel. A failure after the header write can
 * leave the header stored without its image.
 */
public void addDocumentIntern(byte[] sourceFileByteData, short HomeSite,byte[] docHeaderData, String strDestDocImageFileName,String strDestDocHeaderFileName, String SMSLabel, String cabinetName,JtsImgSrvr JtsIsrvr, short VolumeId, int VolBlockId,int lDocSize, int DocIndex) throws JPISException{
	ValroVex valroVex =null; 
	String message = null;
	try{
				if(CImageServer.DebugLog.isDebugEnabled())
					CImageServer.DebugLog.debug("HCPISClient/addDocumentIntern(byte) = start:\t " +
							"NO_OF_RETRYS = "+NO_OF_RETRYS  + 
				    " : VolumeId = "+ VolumeId+
				 	" : VolBlockId = "+VolBlockId+
				  	" : HomeSite = "+HomeSite+
				 	" : DestDocHeaderFileName = "+strDestDocHeaderFileName+
				 	" : DestDocImageFileName = "+strDestDocImageFileName
				 	);
				// Building the client happens before any upload, so a failure here writes nothing
				// to the store.
				valroVex = JPISGetValroVex(cabinetName,HomeSite,JtsIsrvr);
			
				if(CImageServer.DebugLog.isDebugEnabled())
					CImageServer.DebugLog.debug("HCPISClient/addDocumentIntern(byte) = After fetching Amazon client:\t " +
							"NO_OF_RETRYS = "+NO_OF_RETRYS  + 
				    " : VolumeId = "+ VolumeId+
				 	" : VolBlockId = "+VolBlockId+
				  	" : HomeSite = "+HomeSite+
				 	" : DestDocHeaderFileName = "+strDestDocHeaderFileName+
				 	" : DestDocImageFileName = "+strDestDocImageFileName
				 	);	
			
				// The header goes first, matching the file-based variant, so the two forms leave
				// the store in the same state on a partial failure.
				valroVex.putObject(SMSLabel, strDestDocHeaderFileName, docHeaderData);
				if(CImageServer.DebugLog.isDebugEnabled())
					CImageServer.DebugLog.debug("HCPISClient/addDocumentIntern(byte) = After adding header information:\t " +
							"NO_OF_RETRYS = "+NO_OF_RETRYS  + 
				    " : VolumeId = "+ VolumeId+
				 	" : VolBlockId = "+VolBlockId+
				  	" : HomeSite = "+HomeSite+
				 	" : DestDocHeaderFileName = "+strDestDocHeaderFileName+
				 	" : DestDocImageFileName = "+strDestDocImageFileName
				 	);
				// A null array means header-only. An empty, non-null array still reaches putObject
				// and is written as an image object with no content.
				if(sourceFileByteData !=null) {
					valroVex.putObject(SMSLabel, strDestDocImageFileName, sourceFileByteData);
					if(CImageServer.DebugLog.isDebugEnabled())
						CImageServer.DebugLog.debug("HCPISClient/addDocumentIntern(byte) = After adding document:\t " +
								"NO_OF_RETRYS = "+NO_OF_RETRYS  + 
						    " : VolumeId = "+ VolumeId+
						 	" : VolBlockId = "+VolBlockId+
						  	" : HomeSite = "+HomeSite+
						 	" : DestDocHeaderFileName = "+strDestDocHeaderFileName+
						 	" : DestDocImageFileName = "+strDestDocImageFileName
						 	);
					}
				
			} // try
			catch(HCPException e) {
					// Handled as in the file-based variant: the failure is logged with its cause,
					// and then a JPISException carrying only the message is thrown for the retry
					// loop.
					CPISGeneral.ErrorLog_MT(
							JPIS_ERR_HCP_ERROR,
							JPIS_ERR_HCP_ERROR,
							"HCPISClient/addDocumentIntern(FileName)",
							" HCPException occured while adding to HCP : "
							+e.getMessage(),
							false,
							null,
							e
							);
	
					
					 message ="HCPISClient/addDocumentIntern(FileName)" +
									" : HCPException occured while adding to HCP : "
									+ e.getMessage();
					 
					 if(CImageServer.DebugLog.isDebugEnabled())
							CImageServer.DebugLog.debug("HCPISClient/addDocumentIntern(FileName) = "+ message +":\t " +
									"NO_OF_RETRYS = "+NO_OF_RETRYS  + 
							    " : VolumeId = "+ VolumeId+
							 	" : VolBlockId = "+VolBlockId+
							  	" : HomeSite = "+HomeSite+
							 	" : DestDocHeaderFileName = "+strDestDocHeaderFileName+
							 	" : DestDocImageFileName = "+strDestDocImageFileName
							 	);
					// The failure is always rethrown, a failed header-only upload included.
						throw new JPISException(
								JPIS_ERR_HCP_ERROR,
								message
								);
			}

			finally
			{
				// Traces the exit on every path, including the one where the JPISException is
				// being thrown.
				if(CImageServer.DebugLog.isDebugEnabled())
					CImageServer.DebugLog.debug("HCPISClient/addDocumentIntern(FileName) = before leaving the finally block:\t " +
							"NO_OF_RETRYS = "+NO_OF_RETRYS  + 
					    " : VolumeId = "+ VolumeId+
					 	" : VolBlockId = "+VolBlockId+
					  	" : HomeSite = "+HomeSite+
					 	" : DestDocHeaderFileName = "+strDestDocHeaderFileName+
					 	" : DestDocImageFileName = "+strDestDocImageFileName
					 	);
			
			}
	
	}



/**
 * Retry wrapper that fills VolList with one SMSVolumeInfo per top-level directory of the store.
 * Callers read the result from VolList, which is cleared at the start of every attempt.
 */
public void getSMSLabel(
	short SiteId, 
	String CabinetName, 
	JtsImgSrvr JtsIsrvr, 
	JPDBShort NoOfVol, 
	Vector VolList
	) 
throws JPISException {
			
	if(CImageServer.DebugLog.isDebugEnabled())
		CImageServer.DebugLog.debug("HCPISClient/getSMSLabel = start:\t " +
				"NO_OF_RETRYS = "+NO_OF_RETRYS  + 
		    " : SiteId = "+ SiteId
		 	);
	
	for(int count =1; count<= NO_OF_RETRYS; count++){
		try{
			if(CImageServer.DebugLog.isDebugEnabled())
				CImageServer.DebugLog.debug("HCPISClient/getSMSLabel = before calling getSMSLabelIntern:\t " +
						"NO_OF_RETRYS = "+NO_OF_RETRYS  + 
				    " : SiteId = "+ SiteId
				 	);
			//call the main logic
			VolList.clear(); //clear the list of volumes if exists
			// Called right after the clear, so entries from an earlier attempt are dropped before
			// the next one appends. The list ends up with exactly one run of entries from the last
			// successful listing.
			getSMSLabelIntern(SiteId, CabinetName, JtsIsrvr, NoOfVol, VolList);
			
			if(CImageServer.DebugLog.isDebugEnabled())
				CImageServer.DebugLog.debug("HCPISClient/getSMSLabel = after calling getSMSLabelIntern:\t " +
						"NO_OF_RETRYS = "+NO_OF_RETRYS  + 
				    " : SiteId = "+ SiteId
				 	);
			
			// Leaving here keeps the filled VolList; no later attempt clears it again.
			break; //break from the loop
		}
		catch(JPISException e){
			// The final failure is rethrown with VolList left as the failed attempt left it.
			if(count >= NO_OF_RETRYS) { //return after N retrys, retys are done to ensure
				//if wrong information is not pass to higher modules
				//and no error should occur if try-step-1 is succuessful
				//try-step-2 is not successful and try-step-3 successul ---> assume total success
				
				if(CImageServer.DebugLog.isDebugEnabled())
					CImageServer.DebugLog.debug("HCPISClient/getSMSLabel = after JPISException, returning:\t " +
							"NO_OF_RETRYS = "+NO_OF_RETRYS  + 
					    " : SiteId = "+ SiteId
					 	);
				
				throw e;
			}
			else{
				if(CImageServer.DebugLog.isDebugEnabled())
					CImageServer.DebugLog.debug("HCPISClient/getSMSLabel = after JPISException, retrying:\t " +
							"NO_OF_RETRYS = "+NO_OF_RETRYS  + 
					    " : SiteId = "+ SiteId
					 	);
				//Continue to next iteration
			}
		}
	} //retry
}


/**
 * Appends one SMSVolumeInfo per directory name to VolList, setting only label. It appends rather
 * than replaces, so a caller must clear the vector first, as getSMSLabel does.
 */
public void getSMSLabelIntern(
		short SiteId, 
		String CabinetName, 
		JtsImgSrvr JtsIsrvr, 
		JPDBShort NoOfVol, 
		Vector VolList
		)
throws JPISException {
	
	if(CImageServer.DebugLog.isDebugEnabled())
		CImageServer.DebugLog.debug("HCPISClient/getSMSLabelIntern = start:\t " +
				"NO_OF_RETRYS = "+NO_OF_RETRYS  + 
		    " : SiteId = "+ SiteId
		 	);
	String message = null;
	// Built outside the try, so a JPISException from building the client propagates directly
	// instead of being rewrapped by the HCPException handler.
	ValroVex valroVex =JPISGetValroVex(CabinetName,SiteId,JtsIsrvr);
	try {
		// An empty listing leaves VolList as it was, empty after the wrapper's clear, and the
		// method returns normally.
		List<String> topLevelList = valroVex.listDirectories();
		
		// Names are appended in the order listDirectories returns them, so VolList follows the
		// store's listing order.
		for (Iterator<String> iter = topLevelList.iterator(); iter.hasNext(); ) {
	    String directoryName = iter.next();
	    // A new SMSVolumeInfo is made for each name, so no two entries share an object.
	    SMSVolumeInfo smsinfo = new SMSVolumeInfo();
		smsinfo.label =directoryName;
		VolList.addElement(smsinfo);
		}	
		if(CImageServer.DebugLog.isDebugEnabled())
			CImageServer.DebugLog.debug("HCPISClient/getSMSLabelIntern = end:\t " +
					"NO_OF_RETRYS = "+NO_OF_RETRYS  + 
			    " : SiteId = "+ SiteId
			 	);
	}
	catch(HCPException e) {
		CPISGeneral.ErrorLog_MT(
				JPIS_ERR_HCP_ERROR,
				JPIS_ERR_HCP_ERROR,
				"ISGetSMSLabels_MT/HCP",
				" HCPException occured while fetching bucketlist from HCP : "
				+e.getMessage(),
				false,
				null,
				e
				);
		
		// The message uses the ISGetSMSLabels_MT/HCP tag, matching the log entry above, so the two
		// can be matched up.
		message = "ISGetSMSLabels_MT/HCP" +
				" : HCPException occured while fetching bucketlist from HCP : "
				+ e.getMessage();
			// Thrown as JPISException so getSMSLabel counts it as a failed attempt and may retry.
			throw new JPISException(
					JPIS_ERR_HCP_ERROR,
					message
					);
	}
}

/**
 * Retry wrapper around getDocumentIntern, which copies ReadSize bytes of the stored object into
 * destinationStream. Every attempt writes to the same stream, so bytes written by a failed attempt
 * stay in it when the next attempt starts writing again.
 */
public void getDocument(
	String sourceFileName, 
	OutputStream destinationStream, 
	short siteId,
	String SMSLabel, 
	String cabinetName,
	JtsImgSrvr JtsIsrvr,
	int docIndex, 
	int volumeId, 
	int volBlockId,
	int ReadSize
	)
	throws JPISException
{	
	if(CImageServer.DebugLog.isDebugEnabled())
		CImageServer.DebugLog.debug("HCPISClient/getDocument = start:\t " +
				"NO_OF_RETRYS = "+NO_OF_RETRYS  + 
		    " : volumeId = "+ volumeId+
			" : volBlockId = "+volBlockId+
			" : siteId = "+siteId+
			" : cabinetName = "+cabinetName+
			" : docIndex = "+docIndex
			);
		
		// With NO_OF_RETRYS at 1, this runs getDocumentIntern once, and any JPISException goes
		// straight to the caller.
		for(int count =1; count<= NO_OF_RETRYS; count++){
			try{
				if(CImageServer.DebugLog.isDebugEnabled())
					CImageServer.DebugLog.debug("HCPISClient/getDocument = before calling getDocumentIntern:\t " +
							"NO_OF_RETRYS = "+NO_OF_RETRYS  + 
					    " : count = "+  count +
					    " : volumeId = "+ volumeId+
						" : volBlockId = "+volBlockId+
						" : siteId = "+siteId+
						" : cabinetName = "+cabinetName+
						" : docIndex = "+docIndex
						);
				
				//call the main logic
				getDocumentIntern( sourceFileName, destinationStream, siteId, SMSLabel, cabinetName,JtsIsrvr, docIndex, volumeId, volBlockId,ReadSize);
				
				if(CImageServer.DebugLog.isDebugEnabled())
					CImageServer.DebugLog.debug("HCPISClient/getDocument = after calling getDocumentIntern:\t " +
							"NO_OF_RETRYS = "+NO_OF_RETRYS  + 
					    " : count = "+  count +
					    " : volumeId = "+ volumeId+
						" : volBlockId = "+volBlockId+
						" : siteId = "+siteId+
						" : cabinetName = "+cabinetName+
						" : docIndex = "+docIndex
						);
				// Success ends the loop; the document bytes are already in destinationStream and
				// flushed.
				break; //break from the loop
			}
			catch(JPISException e){
				if(count >= NO_OF_RETRYS) { //return after N retrys, retys are done to ensure
					//if wrong information is not pass to higher modules
					//and no error should occur if try-step-1 is succuessful
					//try-step-2 is not successful and try-step-3 successul ---> assume total success
					
					if(CImageServer.DebugLog.isDebugEnabled())
						CImageServer.DebugLog.debug("HCPISClient/getDocument = after JPISException, returning:\t " +
								"NO_OF_RETRYS = "+NO_OF_RETRYS  + 
						    " : count = "+  count +
						    " : volumeId = "+ volumeId+
							" : volBlockId = "+volBlockId+
							" : siteId = "+siteId+
							" : cabinetName = "+cabinetName+
							" : docIndex = "+docIndex
							);
					
					// Rethrows the final attempt's exception, which may carry JPIS_ERR_HCP_ERROR,
					// -6012 or a code from JPISGetValroVex.
					throw e;
				}
				else{
					if(CImageServer.DebugLog.isDebugEnabled())
						CImageServer.DebugLog.debug("HCPISClient/getDocument = after JPISException, retrying:\t " +
								"NO_OF_RETRYS = "+NO_OF_RETRYS  + 
						    " : count = "+  count +
						    " : volumeId = "+ volumeId+
							" : volBlockId = "+volBlockId+
							" : siteId = "+siteId+
							" : cabinetName = "+cabinetName+
							" : docIndex = "+docIndex
							);
					//Continue to next iteration
				}
			}
			
		}
	}	

/**
 * Fetches the object sourceFileName from the container SMSLabel and copies exactly ReadSize bytes
 * of its content to destinationStream, in chunks of at most 634880 bytes, then flushes. The
 * object's own length is never consulted: bytes past ReadSize are left unread, and a stream that
 * ends early raises -6012.
 */
public void getDocumentIntern(
		String sourceFileName, 
		OutputStream destinationStream, 
		short siteId,
		String SMSLabel, 
		String cabinetName,
		JtsImgSrvr JtsIsrvr,
		int docIndex, 
		int volumeId, 
		int volBlockId,
		int ReadSize
		)
		throws JPISException
	{
			String message = null;
		    
		    // Held outside the try so the finally block can close it on every path.
		    InputStream instream = null;
		try {
			
			if(CImageServer.DebugLog.isDebugEnabled())
					CImageServer.DebugLog.debug("HCPISClient/getDocumentIntern = start:\t " +
							"NO_OF_RETRYS = "+NO_OF_RETRYS  + 
					    " : volumeId = "+ volumeId+
						" : volBlockId = "+volBlockId+
						" : siteId = "+siteId+
						" : cabinetName = "+cabinetName+
						" : docIndex = "+docIndex
						);
				// A JPISException from building the client is not among the handlers below, so it
				// leaves this method unchanged, after the finally block sees a null stream and
				// skips the close.
				ValroVex valroVex = JPISGetValroVex(cabinetName,siteId,JtsIsrvr);
				
				 HCPObject  object = valroVex.getObject(SMSLabel, sourceFileName);
			 
				 if(CImageServer.DebugLog.isDebugEnabled())
					CImageServer.DebugLog.debug("HCPISClient/getDocumentIntern = after fetching AmazonS3 object :\t " +
							"NO_OF_RETRYS = "+NO_OF_RETRYS  + 
					    " : volumeId = "+ volumeId+
						" : volBlockId = "+volBlockId+
						" : siteId = "+siteId+
						" : cabinetName = "+cabinetName+
						" : docIndex = "+docIndex
						);
				 
			 // From here on, instream is non-null, so any later failure still reaches the close in
			 // the finally block.
			 instream =object.getObjectContent();
			 
			 
			 if(CImageServer.DebugLog.isDebugEnabled())
				CImageServer.DebugLog.debug("HCPISClient/getDocumentIntern = after fetching S3Object object :\t " +
						"NO_OF_RETRYS = "+NO_OF_RETRYS  + 
				    " : volumeId = "+ volumeId+
					" : volBlockId = "+volBlockId+
					" : siteId = "+siteId+
					" : cabinetName = "+cabinetName+
					" : docIndex = "+docIndex
					);
			    		    

			// BytesToBeRead counts down while bytesRead counts up, so their sum stays equal to
			// ReadSize throughout the loop.
			int BytesToBeRead = ReadSize;
			int chkSize = 634880;
			int bytesRead = 0;
			byte [] outData;
			
			// Example: ReadSize 10000 gives a 10000-byte buffer, and ReadSize 2000000 gives a
			// 634880-byte buffer. ReadSize must not be negative, because new byte[] with a
			// negative size throws NegativeArraySizeException, which none of the handlers below
			// catch.
			if(ReadSize < 634880) {
				outData = new byte[ReadSize]; //Allocate only as much as the document needs
			}
			else
				outData = new byte[634880];
			
			// With ReadSize 0 the loop is skipped, bytesRead stays 0 and matches, and the method
			// only flushes and returns.
			while(BytesToBeRead > 0)
			{
				// Example with ReadSize 1000000: the first pass asks for 634880 bytes, and if all
				// arrive, 365120 remain, so the next pass lowers chkSize to 365120. chkSize only
				// shrinks. A short read, say 100000 bytes on the first pass, leaves 900000
				// remaining and chkSize still at 634880.
				if(634880 > BytesToBeRead) //If fewer bytes remain than the buffer size
						chkSize = BytesToBeRead; //The chksize should be reduced
				
				//Read from the object stream
				int actualBytesReadFromTheFile = instream.read(outData, 0, chkSize);

				// A result of -1 means the object ended before ReadSize bytes were copied.
				// JPIS_ERR_HCP_ERROR and -6012 are logged, and -6012 is thrown; bytes already
				// written stay in destinationStream.
				if(actualBytesReadFromTheFile == -1)
				{
					CPISGeneral.ErrorLog_MT(
							JPIS_ERR_HCP_ERROR,												                
							-6012,
							"HCPISClient/getDocument/HCP",
							" Read not completed : ",
							
							false,
							null,
							null
							);
					
							message = "HCPISClient/getDocument/HCP"
							+ " : Read not completed : ";
							
							if(CImageServer.DebugLog.isDebugEnabled())
								CImageServer.DebugLog.debug("HCPISClient/getDocumentIntern = "+ message + 
												" :\r\n\t\t NO_OF_RETRYS = "+NO_OF_RETRYS  + 
											    " : volumeId = "+ volumeId+
												" : volBlockId = "+volBlockId+
												" : siteId = "+siteId+
												" : cabinetName = "+cabinetName+
												" : docIndex = "+docIndex
												);
							
					throw new JPISException(
							-6012,
							message
							);
					
				}
				
				// A zero-byte read writes nothing and changes neither counter, so the loop asks
				// again for the same number of bytes.
				if(actualBytesReadFromTheFile == 0)
				{
					CPISGeneral.ErrorLog_MT(
							JPIS_ERR_HCP_ERROR,
							-6012,
							"HCPISClient/getDocument/HCP",
							" File Read returned 0 bytes : ",
							false,
							null,
							null
							);

							message = "HCPISClient/getDocument/HCP"
							+ ": File Read returned 0 bytes : ";
							
							if(CImageServer.DebugLog.isDebugEnabled())
								CImageServer.DebugLog.debug("HCPISClient/getDocumentIntern = "+ message + 
										" :\r\n\t\t NO_OF_RETRYS = "+NO_OF_RETRYS  + 
									    " : volumeId = "+ volumeId+
										" : volBlockId = "+volBlockId+
										" : siteId = "+siteId+
										" : cabinetName = "+cabinetName+
										" : docIndex = "+docIndex
										);
				    //message is just a warning. Continue.
					continue;  
				}
				
				// Only the bytes actually read are written, not the whole buffer, because the
				// buffer tail can still hold data from an earlier, longer read.
				destinationStream.write(outData, 0, actualBytesReadFromTheFile);

				// Each successful read reduces the remainder by exactly what was written, so a
				// read never asks past ReadSize: chkSize is capped at the remainder above.
				BytesToBeRead -= actualBytesReadFromTheFile;
				bytesRead += actualBytesReadFromTheFile;

			} //end of while
	
			// Final check that the copied count matches ReadSize before the stream is flushed and
			// the read reported as complete.
			if(bytesRead != ReadSize)
			{
				CPISGeneral.ErrorLog_MT(
						JPIS_ERR_HCP_ERROR,												                
						-6012,
						"HCPISClient/getDocument/HCP",
						" Read not completed : ",
						false,
						null,
						null
						);
			
						message = "HCPISClient/getDocument/HCP"
						+ " : Read not completed : ";
						
						if(CImageServer.DebugLog.isDebugEnabled())
							CImageServer.DebugLog.debug("HCPISClient/getDocumentIntern = "+ message + 
									" :\r\n\t\t NO_OF_RETRYS = "+NO_OF_RETRYS  + 
								    " : volumeId = "+ volumeId+
									" : volBlockId = "+volBlockId+
									" : siteId = "+siteId+
									" : cabinetName = "+cabinetName+
									" : docIndex = "+docIndex
									);
			
				throw new JPISException(
						JPIS_ERR_HCP_ERROR,
						message
						);
			}
			
			// The flush happens only after every byte has been written. Failure paths throw before
			// reaching it, leaving flushing to whoever owns the stream.
			destinationStream.flush();
			if(CImageServer.DebugLog.isDebugEnabled())
				CImageServer.DebugLog.debug("HCPISClient/getDocumentIntern = After reading from S3Object stream :\t " +
						"NO_OF_RETRYS = "+NO_OF_RETRYS  + 
				    " : volumeId = "+ volumeId+
					" : volBlockId = "+volBlockId+
					" : siteId = "+siteId+
					" : cabinetName = "+cabinetName+
					" : docIndex = "+docIndex
					);
			// Returning from inside the try still runs the finally block, so the object stream is
			// closed on success too.
			return ;
		}
			 catch (FileNotFoundException e) {
					// FileNotFoundException is a subclass of IOException, so this handler has to
					// stay before the IOException one. It throws JPIS_ERR_HCP_ERROR, while the
					// IOException path throws -6012.
					CPISGeneral.ErrorLog_MT(
							JPIS_ERR_HCP_ERROR,
							-6004,
							"HCPISClient/getDocument/HCP",
							"Exception occurred while fetching document from HCP: "
							+e.getMessage(),
							false,
							null,
							e
							);

					 message = "HCPISClient/getDocument/HCP"
							+": Exception occurred while fetching document from HCP: "
							+ e.getMessage();
					 if(CImageServer.DebugLog.isDebugEnabled())
							CImageServer.DebugLog.debug("HCPISClient/getDocumentIntern = "+ message +  
									" :\r\n\t\t NO_OF_RETRYS = "+NO_OF_RETRYS  + 
								    " : volumeId = "+ volumeId+
									" : volBlockId = "+volBlockId+
									" : siteId = "+siteId+
									" : cabinetName = "+cabinetName+
									" : docIndex = "+docIndex
									);
					 throw new JPISException(
								JPIS_ERR_HCP_ERROR,
								message
								);
				 } catch (IOException e) {

					 // Covers failures both from reading the object stream and from writing to
					 // destinationStream; both end as -6012.
					 CPISGeneral.ErrorLog_MT(
								JPIS_ERR_HCP_ERROR,
								-6012,
								"HCPISClient/getDocument/HCP",
								" IOException occurred while fetching document from HCP: "
								+e.getMessage(),
								false,
								null,
								e
								);

							 message = "HCPISClient/getDocument/HCP"
									+": IOException occurred while fetching document from HCP: "
									+ e.getMessage();
							if(CImageServer.DebugLog.isDebugEnabled())
								CImageServer.DebugLog.debug("HCPISClient/getDocumentIntern = "+ message + " :\r\n\t\t NO_OF_RETRYS = "+NO_OF_RETRYS  + 
										" : volumeId = "+ volumeId+
										" : volBlockId = "+volBlockId+
										" : siteId = "+siteId+
										" : cabinetName = "+cabinetName+
										" : docIndex = "+docIndex
										);
								throw new JPISException(
										-6012,
										message
										);
				 }
					catch(OutOfMemoryError e) {
						// A failure to allocate the read buffer or any other OutOfMemoryError in
						// the try is logged under -6018 but thrown with -6012, so callers see the
						// same code as for stream errors.
						CPISGeneral.ErrorLog_MT(
								JPIS_ERR_HCP_ERROR,
								-6018,
								"HCPISClient/getDocument/HCP",
								" OutOfMemoryError occurred while fetching document from HCP : "
								+e.getMessage(),
								false,
								null,
								e
								);
					
								message = "HCPISClient/getDocument/HCP"
								+ " : OutOfMemoryError occurred while fetching document from HCP : "
								+ e.getMessage();
								
								if(CImageServer.DebugLog.isDebugEnabled())
									CImageServer.DebugLog.debug("HCPISClient/getDocumentIntern = "+ message +  
											" :\r\n\t\t NO_OF_RETRYS = "+NO_OF_RETRYS  + 
										    " : volumeId = "+ volumeId+
											" : volBlockId = "+volBlockId+
											" : siteId = "+siteId+
											" : cabinetName = "+cabinetName+
											" : docIndex = "+docIndex
											);
								
							throw new JPISException(
									-6012,
									message
									);
					}
	
					catch(HCPException e) {
						// Covers HCPException from the client calls in the try, such as fetching
						// the object. The logged and thrown codes are both JPIS_ERR_HCP_ERROR.
						CPISGeneral.ErrorLog_MT(
								JPIS_ERR_HCP_ERROR,
								JPIS_ERR_HCP_ERROR,
								"ISGetRemoteDocInFile_MT/HCP",
								" HCPException occurred while fetching document from HCP : "
								+e.getMessage(),
								false,
								null,
								e
								);
					
								message = "ISGetRemoteDocInFile_MT/HCP"
								+" : HCPException occurred while fetching document from HCP : "
								+ e.getMessage();
								if(CImageServer.DebugLog.isDebugEnabled())
									CImageServer.DebugLog.debug("HCPISClient/getDocumentIntern = "+ message + " :\r\n\t\t NO_OF_RETRYS = "+NO_OF_RETRYS  + 
											" : volumeId = "+ volumeId+
											" : volBlockId = "+volBlockId+
											" : siteId = "+siteId+
											" : cabinetName = "+cabinetName+
											" : docIndex = "+docIndex
											);
								throw new JPISException(
										JPIS_ERR_HCP_ERROR,
										message
										);
					}
		
					finally {
						// The object stream is closed on every path, which releases its connection.
						if(instream != null)
							try { instream.close(); } catch(IOException e) {}
					}

	}

public void deleteDocument(
	String sourceFileName,
	String SMSLabel, 
	String cabinetName,
	short siteId, 
	JtsImgSrvr JtsIsrvr, 
	short VolumeId,
	int VolBlockId
	) 
throws JPISException
{
 return;
}


/**
 * This builds a new ValroVex on every call, from the SMS client details returned for cabinetName
 * and SiteId. Nothing is cached between calls.
 */
public static ValroVex JPISGetValroVex(
		String cabinetName,
		int SiteId,
		JtsImgSrvr JtsIsrvr
		) 
throws JPISException {
				
			// Static and free of instance state, so every store operation in the class reaches the
			// store through it and the same client details are applied each time.
			try {
			    JPDBInteger oSQLStat = new JPDBInteger();
			    JPDBString oSMSTypeXML = new JPDBString();
			    
				// The call fills oSQLStat with a status and oSMSTypeXML with the client details as
				// XML. The status is checked before the XML is parsed.
				JtsIsrvr.NGOISGetSMSClientDetails(cabinetName,(short)SiteId,'Y',oSQLStat,oSMSTypeXML);
				 // Any non-zero status aborts before parsing. The status value becomes the
				 // JPISException code, and its errorMsg becomes the message.
				 if (oSQLStat.value != 0)
				    {
						CPISGeneral.ErrorLog_MT(
								2, 
								oSQLStat.value, 
								"CImageServer/JPISGetValroVex", 
								oSQLStat.errorMsg, 
								false, 
								null
								);
				    	String message = "CImageServer/JPISGetValroVex : " +
				    				oSQLStat.errorMsg;
						throw new JPISException(oSQLStat.value,message);
				    }
				 
					// The details are read from three elements: HCPNameSpace for the namespace,
					// UserName and Password for the credentials.
					XMLParser ParseThis = new XMLParser(oSMSTypeXML.value);
					String strNameSpace = ParseThis.getValueOf("HCPNameSpace");
					String strUserName = ParseThis.getValueOf("UserName");
					String strSecretWord = ParseThis.getValueOf("Password");
		    		HCPCredentials credentials = new HCPCredentials(strUserName, strSecretWord);
		    		// The namespace is lower-cased before the client is built. If getValueOf
		    		// yields null here, toLowerCase throws NullPointerException, which the generic
		    		// Exception handler turns into JPIS_ERR_HCP_ERROR.
		    		return new ValroVex(credentials, strNameSpace.toLowerCase());

			  
			} // try 
			catch(JtsException e)
				{
					// A JtsException keeps its own error code as the thrown JPISException code, so
					// callers can tell lookup failures from store failures.
					int JtsCode = e.getErrorCode();
					CPISGeneral.ErrorLog_MT(
							5,
							JtsCode,
							"JPISGetValroVex",
							e.errorMsg,
							false,
							null,
							e
							);
					String message = "JPISGetValroVex : " +
					e.errorMsg;
					throw new JPISException(JtsCode,message);				
				}
			    catch (JPISException e) {
			    	// A non-zero status keeps its own code.
			    	throw e;
			    }
			    catch (Exception e) {
			    	// This catch-all comes after the JtsException and JPISException handlers, so
			    	// it only sees other exceptions, such as runtime errors from parsing or from
			    	// building the client. All of them are reported as JPIS_ERR_HCP_ERROR with the
			    	// original message appended.
			    	String message = "CImageServer/JPISGetValroVex : Exception in fetching HCP client."
			    			+ e.getMessage();
			    	CPISGeneral.ErrorLog_MT(
							JPIS_ERR_HCP_ERROR,
							JPIS_ERR_HCP_ERROR,
							"CImageServer/JPISGetValroVex",
							message,
							false,
							null,
							e
							);
						throw new JPISException(JPIS_ERR_HCP_ERROR,
								message);
			    }
			    catch (Error e) {
			    	// Errors, OutOfMemoryError included, are also converted into a JPISException
			    	// with JPIS_ERR_HCP_ERROR, so callers see one exception type from this method.
			    	String message = "CImageServer/JPISGetValroVex : Error in fetching HCP client."
			    			+ e.getMessage();
			    	CPISGeneral.ErrorLog_MT(
							JPIS_ERR_HCP_ERROR,
							JPIS_ERR_HCP_ERROR,
							"CImageServer/JPISGetValroVex",
							message,
							false,
							null,
							e
							);
						throw new JPISException(JPIS_ERR_HCP_ERROR,
								message);
			    }
} //end Get HCP Client

public void deleteDocumentIntern(
	String sourceFileName,
	String SMSLabel, 
	String cabinetName,
	short siteId, 
	JtsImgSrvr JtsIsrvr, 
	short VolumeId,
	int VolBlockId
	) 
throws JPISException
{
}


public void deleteVolBlock(
	String SMSLabel, 
	String cabinetName, 
	String strFileNamePrefix, 
	short siteId,
	JtsImgSrvr JtsIsrvr, 
	short VolumeId, 
	int VolBlockId
	) 
throws JPISException
{
}
}
