/*
 * Plain record of one process's counters held in public fields that callers set directly, with its
 * own date formatter fixed to UTC.
 */
package art.library.utils.windows;

import java.text.SimpleDateFormat;
import java.util.TimeZone;

public class SystemProcess {
	public SimpleDateFormat formato1 = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss.SSS");

	public int pid;
	public int cntThreads;
	public String szExeFile;
	public long pcPriClassBase;
	public long lpCreationTime = 0l;
	public long lpExitTime = 0l;
	public long lpKernelTime = 0l;
	public long lpUserTime = 0l;
	public long handleCount;
	public long cpuTime;
	public long workingSetSize;
	public long peakWorkingSetSize;
	public long privateVirtual;

	protected long lastupdate = 0;
	protected long lascpuTime = 0;

	public SystemProcess() {
		// Pins the formatter to UTC so formatted timestamps do not depend on the machine's default
		// time zone.
		formato1.setTimeZone(TimeZone.getTimeZone("UTC"));
	}

}
