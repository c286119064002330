/*
 * Checks files in the usual su install folders against a signature database. The constructor
 * registers the folders, prepare opens the database, scan checks the path held under the bundle's
 * filepath key, and finish closes the database. prepare must therefore run before scan, and finish
 * must run after it.
 */
package com.sec.android.app.sysscope.job;

import android.content.Context;
import android.os.Bundle;

import com.sec.android.app.sysscope.engine.FileScanJob;
import com.sec.android.app.sysscope.job.signature.SignatureDatabase;
import com.sec.android.app.sysscope.service.ScanResultCode;

import java.io.File;
import java.io.IOException;
import java.security.NoSuchAlgorithmException;

/**
 * Looks for known su binaries, by signature, in the folders where they are installed.
 */
public class SuScanner extends FileScanJob {
	private final Context context;
	private SignatureDatabase database;

	public SuScanner(Context context) {
		this.context = context;
		addFile("/system/bin");
		addFile("/system/xbin");
		addFile("/sbin");
		addFile("/su/bin");
	}

	public void prepare() {
		database = new SignatureDatabase(context);
	}

	public ScanResultCode scan(Bundle data) {
		String path = data.getString("filepath");
		try {
			if (database.isKnownBinary(new File(path))) {
				appendInfo(path);
				return ScanResultCode.DANGEROUS_FILE_DETECTED;
			}
		} catch (IOException e) {
			// A read or hashing failure is reported for this file as a scan error instead of being
			// thrown.
			return ScanResultCode.DANGEROUS_FILE_SCANERROR;
		} catch (NoSuchAlgorithmException e) {
			return ScanResultCode.DANGEROUS_FILE_SCANERROR;
		}
		return ScanResultCode.OK;
	}

	public void finish() {
		database.close();
	}

	public String getName() {
		return "su_scanner";
	}

	public int getPriority() {
		return 2;
	}
}
