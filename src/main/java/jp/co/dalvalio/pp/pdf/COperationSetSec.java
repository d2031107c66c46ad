package jp.co.dalvalio.pp.pdf;

import com.brainsellers.pdf.PDF;

class COperationSetSec {
	void setSec(PDF pdf, CPPFPRuntimeParams cParams, String szPPFPVersion) {
		String maker = "";

		maker =
			CPrintProforPDFVersion.getProductName()
				+ " Version "
				+ CPrintProforPDFVersion.getVersion();
		// A log mode of 99 or 199 appends a trial marker to the author string. Any other value
		// leaves the author as the name and version only.
		if (cParams.m_iPDFLog == 99 || cParams.m_iPDFLog == 199) {
			maker += " ■体験版■";
		}
		pdf.setAuthor(maker);
		
		// An empty title falls back to the product name.
		String szTitle = "";
		if(cParams.m_szPDFFileTitle.equals("")){
			szTitle = CPrintProforPDFVersion.getProductName();
		}
		else{
			szTitle = cParams.m_szPDFFileTitle;
		}
		pdf.setTitle(szTitle);
		
		//bEncryption
		//0: No Encryption
		//1: 40bit Encryption
		//2: 128bit Encryption
		if (cParams.m_bEncryptionLV == 1) {
			pdf.setEncryptionLevel(40);
		} else if (cParams.m_bEncryptionLV == 2) {
			pdf.setEncryptionLevel(128);
		}

		// bPrintPermission
		//0: No verification of printing
		//1: Printing is not permitted
		if (cParams.m_bPrintPermission == 1) {
			pdf.setPrintPermission(false);//印刷不可
		}
		// bChangePermission
		//0: No verification of modification
		//1: An alteration is not permitted
		if (cParams.m_bChangePermission == 1) {
			pdf.setChangePermission(false);//修正不可
		}

		// bCopyPermission
		//0: No verification of copy
		//1: A copy is not permitted
		if (cParams.m_bCopyPermission == 1) {
			pdf.setCopyPermission(false);//複写不可
		}
		

		// szOwnerPassword
		if (!cParams.m_szOwnerPassword.equals("")) {
			// An empty password is skipped rather than passed to the PDF object.
			pdf.setOwnerPassword(cParams.m_szOwnerPassword);
		}

		// szUserPassword
		if (!cParams.m_szUserPassword.equals("")) {
			pdf.setUserPassword(cParams.m_szUserPassword);
		}
	}
}
