/*
 * Provides helpers for files under the external storage directory and for building, parsing and
 * comparing date-time strings, with every clock reading taken from a GMT+5:30 calendar. File paths
 * are built by appending the given name to the external storage path. The date methods emit
 * several layouts (d/M/yyyy, yyyy/MM/dd, dd/MM/yyyy HH:mm:ss and others), and the comparison
 * methods parse strings back with SimpleDateFormat, so each caller must pass the layout that
 * parser expects. Some methods pair up: GapTime parses GapTimePurposeDate, dateChat and
 * dateChatNew compare against daytimeNewAgainChat, dategreater parses lapdate, and NewGapUnbound
 * parses strings shaped like OutBounddate.
 */
package dopost.Network;

import android.annotation.SuppressLint;
import android.os.Environment;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Scanner;
import java.util.TimeZone;
import java.util.regex.Pattern;

public class file_read_write extends appinfo {
	/**
	 * Appends data to the named file, creating it first if absent; the method always returns null
	 * and any exception is dropped without a trace.
	 */
	public String outfileTrue(String mkfile, String data) {
		try {
			File myFile = new File(Environment.getExternalStorageDirectory()+"/"+mkfile);
			myFile.createNewFile();
			// The true flag opens the stream in append mode, so earlier content stays and data
			// goes after it.
			FileOutputStream fOut = new FileOutputStream(myFile,true);
			OutputStreamWriter myOutWriter =new OutputStreamWriter(fOut);
			myOutWriter.append(data);
			myOutWriter.close();
			fOut.close();
			fOut.close();
		} catch (Exception e) {
		} finally {
			// Runs whether the write succeeded or threw.
			System.gc();
		}
		return null;
	}

	/**
	 * Same steps as outfileTrue but without the append flag, so an existing file is truncated and
	 * afterwards holds only data.
	 */
	public String outfile(String mkfile, String data) {
		try {
			File myFile = new File(Environment.getExternalStorageDirectory()+"/"+mkfile);
			myFile.createNewFile();
			FileOutputStream fOut = new FileOutputStream(myFile);
			OutputStreamWriter myOutWriter =new OutputStreamWriter(fOut);
			myOutWriter.append(data);
			myOutWriter.close();
			fOut.close();
			fOut.close();
		} catch (Exception e) {
		} finally {
			System.gc();
		}
		return null;
	}
	
	/**
	 * Reads the file line by line and joins the lines with no separator, so a file holding "a",
	 * newline, "b" gives "ab"; a missing file gives "", and on an IOException the text read so far
	 * is returned.
	 */
	public String getfile(String who) {
		BufferedReader br = null;
		StringBuilder sb = new StringBuilder();
		try {
			File f = new File(Environment.getExternalStorageDirectory()+"/"+who);
			if (f.exists()) {
				br = new BufferedReader(new FileReader(f));
			} else {
				// The finally block still runs on this early return; br is null here, so it only
				// requests garbage collection.
				return sb.toString();
			}
			String sCurrentLine;

			while ((sCurrentLine = br.readLine()) != null) {
				sb.append(sCurrentLine);
				// Each line is also echoed to standard output.
				System.out.println(sCurrentLine);
			}

		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			try {
				if (br != null)
					br.close();
				System.gc();
			} catch (IOException ex) {
				ex.printStackTrace();
			}
		}
		return sb.toString();
	}
	 
	/**
	 * Returns the current GMT+5:30 date and time as "d-M-yyyy,HH:mm:ss": day and month are not
	 * padded, but the time fields are, so hour 9, minute 7 and second 3 give "09:07:03".
	 */
	public String daytime() throws Exception {
		int mns1 = 0;
		int yns = 0;
		int day = 0;
		int h = 0;
		int min = 0;
		int sec = 0;
		String h2 = null;;
		String min2 = null;;
		String sec2 = null;;
		try {
			/*******getting date pursposes**/

			GregorianCalendar cal = new GregorianCalendar(
			TimeZone.getTimeZone("GMT+5:30"));
			// Calendar.MONTH is zero-based, so 1 is added to get 1 to 12.
			mns1 = cal.get(Calendar.MONTH) + 1;
			yns = cal.get(Calendar.YEAR);
			day = cal.get(Calendar.DATE);
			 h = cal.get(Calendar.HOUR_OF_DAY);
			 min = cal.get(Calendar.MINUTE);
			 sec = cal.get(Calendar.SECOND);

			// A one-character value gets a leading zero: 7 becomes "07", while 12 stays "12".
			if (String.valueOf(h).length()==1) {
				h2 = "0"+h;
			} else {
				h2 = ""+h;
			}

			if (String.valueOf(min).length()==1) {
				min2 = "0"+min;
			} else {
				min2 = ""+min;
			}

			if (String.valueOf(sec).length()==1) {
				sec2 = "0"+sec;
			} else {
				sec2 = ""+sec;
			}
		} catch (Exception e) {
		} finally {
			System.gc();
		}

		return day + "-" + mns1 + "-"
		+ yns +","+h2+":"+min2+":"+sec2 ;
	}
	

	/**
	 * Returns 1 if the path existed before the delete call and 0 if not; the value reflects only
	 * that prior existence, not whether delete removed anything.
	 */
	public int deletefile(String file1) {
		int u;
		 File folder = new File(Environment.getExternalStorageDirectory()+"/"+file1);
		    if (!folder.exists()) {
		    	u = 0;
		    	  folder.delete();
		    } else {
		    	u = 1;
		    	folder.delete();
		    }
		 
		    return u;
	}
	
	 /**
	  * Deletes depth first, children before the directory itself, because File.delete removes only
	  * an empty directory. It returns false at the first child that cannot be removed, leaving the
	  * remaining children in place.
	  */
	 public boolean deleteDir(File dir) {
		    if (dir.isDirectory()) {
		        String[] children = dir.list();
		        for (int i = 0; i < children.length; i++) {
		            boolean success = deleteDir(new File(dir, children[i]));
		            if (!success) {
		                return false;
		            }
		        }
		    }
		    // For a plain file this is the only step; for a directory it runs after all children
		    // are gone.
		    return dir.delete();
		}
	
	/**
	 * Returns 1 if the path exists, as a file or a directory, and 0 otherwise.
	 */
	public int existfile(String file1) {
		int u;
		 File folder = new File(Environment.getExternalStorageDirectory()+"/"+file1);
		    if (!folder.exists()) {
		    	u = 0;
		    } else {
		    	u = 1;
		    }
		 
		    return u;
	}
	
	 @SuppressLint("SimpleDateFormat")
	public long DATEDIFF(String date1,String date2){
	       // 86,400,000 fits in an int, so this int multiplication does not overflow before
	       // widening to long.
	       long MILLISECS_PER_DAY = 24 * 60 * 60 * 1000;
	        long days=0;

			/*******getting date pursposes**/

			GregorianCalendar cal = new GregorianCalendar(
			TimeZone.getTimeZone("GMT+5:30"));
			int mns1 = cal.get(Calendar.MONTH) + 1;
			int yns = cal.get(Calendar.YEAR);
			int day = cal.get(Calendar.DATE);
			
			String s = day+"/"+mns1+"/"+yns;
			
			// Parsing with "dd" and "MM" also accepts one-digit fields, so unpadded dates such as
			// lapdate produces are read correctly.
			SimpleDateFormat myFormat = new SimpleDateFormat("dd/MM/yyyy");

			try {
				Date dateIni = myFormat.parse(date1);
				Date dateFin = myFormat.parse(date2);
				// Integer division truncates toward zero, so part days are dropped and a date1
				// later than date2 gives a negative count.
				days = (dateFin.getTime() - dateIni.getTime()) / MILLISECS_PER_DAY;
			} catch (Exception e) {
				e.printStackTrace();
			}
			return days;

	    }
	 
	 /**
	  * m is a 1-based month that is mapped to Calendar's zero-based month. Any m outside 1 to 12
	  * leaves iMonth at 0, so January's length is returned: m=2 in a leap year gives 29, and m=13
	  * gives 31.
	  */
	 public int daysinDate(int iYear,int m) {
         int iMonth = 0;
         if(m==1){
        	 iMonth=0;
         } 
         if(m==2){
        	 iMonth=1;
         } 
         if(m==3){
        	 iMonth=2;
         } 
         if(m==4){
        	 iMonth=3;
         } 
         if(m==5){
        	 iMonth=4;
         } 
         if(m==6){
        	 iMonth=5;
         } 
         if(m==7){
        	 iMonth=6;
         } 
         if(m==8){
        	 iMonth=7;
         } 
         if(m==9){
        	 iMonth=8;
         } 
         if(m==10){
        	 iMonth=9;
         } 
         if(m==11){
        	 iMonth=10;
         } 
         if(m==12){
        	 iMonth=11;
         } 
         int iDay = 1;
 
         // Create a calendar object with the specified year and month
         // the easy way to get the total days in a month
         Calendar mycal = new GregorianCalendar(iYear, iMonth, iDay);
 
         // Get the number of days in that month
         int daysInMonth = mycal.getActualMaximum(Calendar.DAY_OF_MONTH);
         return daysInMonth;
	 }
	 
	 /**
	  * Current month, 1 to 12, on the GMT+5:30 calendar.
	  */
	 public int whatMonthtoday(){
			GregorianCalendar cal = new GregorianCalendar(
			TimeZone.getTimeZone("GMT+5:30"));
			int mns1 = cal.get(Calendar.MONTH) + 1;
			return mns1;
	 }
	 
	 /**
	  * Current year on the GMT+5:30 calendar.
	  */
	 public int whatYeartoday(){
		 GregorianCalendar cal = new GregorianCalendar(
			TimeZone.getTimeZone("GMT+5:30"));
			int yns = cal.get(Calendar.YEAR);
			return yns;
	 }
	 
	 /**
	  * Turns a "yyyy/M/d" date and an "HH:mm" time into a label: "today-3:07 PM", "yesterday-3:07
	  * PM", or for other dates the time followed by the date reversed to d/M/yyyy, such as "3:07
	  * PM,5/3/yyyy". A malformed date or time ends the try block, and null is returned.
	  */
	 public  String date(String date,String time){
			/*******getting date pursposes**/

			String PM;
			String newdd = null;
			int day1 = 0;
			GregorianCalendar cal = new GregorianCalendar(
			TimeZone.getTimeZone("GMT+5:30"));
			int mns = cal.get(Calendar.MONTH) + 1;
			int yns = cal.get(Calendar.YEAR);
			int day = cal.get(Calendar.DATE);
			
			// This is a lexicographic string comparison, so it relies on a two-digit hour: "09:30"
			// sorts below "12" and "15:07" above it.
			int am = time != null && time.compareTo("12") >= 0 ? 1 : 0;
			// am is 1 for PM and 0 for AM: an "HH:mm" time from "12" on is PM.
			if(am==1){
				PM = "PM";
			} else {
				PM = "AM";
			}
			
			// Today without zero padding, so the caller's date must also be unpadded for the
			// "today" check to match.
			String dd = yns + "/" + mns + "/" + day;

			try {
				String newtime;
				// time is "HH:mm", and hours above 12 lose 12, so "15:07" gives "3:07 PM". The
				// AM/PM suffix comes from time, and the hours "00" and "12" are kept as written.
				if(Integer.parseInt(time.split(":")[0])>12){
					   int times = Integer.parseInt(time.split(":")[0])-12;
					   newtime =""+times+":"+time.split(":")[1]+" "+PM;
				} else {
					newtime =""+time.split(":")[0]+":"+time.split(":")[1]+" "+PM;
				}
				
				if(dd.equalsIgnoreCase(date)){
					newdd="today-"+newtime;
				} else {
					newdd = newtime+","+date.split("/")[2]+"/"+date.split("/")[1]+"/"+date.split("/")[0];
				}
				System.out.println("new date "+newdd);
				 
				  // On the first of the month day1 stays 0, so dd1 ends in "/0", matches no real
				  // date, and no "yesterday" label is produced.
				  if(day!=1){
					  day1 = day - 1;
				  }
				  
				  String dd1 = yns + "/" + mns + "/" + day1;
				  // Checked after the today/other choice, so a match here replaces the label
				  // chosen above.
				  if(dd1.equalsIgnoreCase(date)){
					  newdd="yesterday-"+newtime;
				  }
			} catch (Exception e) {
				
			}
			return newdd;
	 }
	 
	 /**
	  * Same labelling as date, but it expects a zero-padded "yyyy/MM/dd" date, the layout
	  * daytimeNewAgainChat produces. Other dates come out as "dd/MM/yyyy, 3:07 PM" with the date
	  * first, and yesterday's label uses a space: "yesterday 3:07 PM".
	  */
	 public  String dateChat(String date,String time){
			/*******getting date pursposes**/

			String PM;
			String dd = null;
			String newdd = null;
			GregorianCalendar cal = new GregorianCalendar(
			TimeZone.getTimeZone("GMT+5:30"));
			int mns = cal.get(Calendar.MONTH) + 1;
			int yns = cal.get(Calendar.YEAR);
			int day = cal.get(Calendar.DATE);
			
			
			// Yesterday's day number is computed before padding; on the first of the month it
			// becomes "00", which matches no date.
			day = day - 1;
			String mns2 = "";
			String day2 = "";
			
			
			if (String.valueOf(mns).length()==1) {
				mns2 = "0"+mns;
			} else {
				mns2 = ""+mns;
			}

			if (String.valueOf(day).length()==1) {
				day2 = "0"+day;
			} else {
				day2 = ""+day;
			}
			
			int am = time != null && time.compareTo("12") >= 0 ? 1 : 0;
			if(am==1){
				PM = "PM";
			} else {
				PM = "AM";
			}

			try {
				// The helper handles its own exceptions; if dd were still null, the next try block
				// would exit at the comparison and the method would return null.
				dd = daytimeNewAgainChat();
			} catch (Exception e1) {
			}

			try {
				String newtime;
				if(Integer.parseInt(time.split(":")[0])>12){
					   int times = Integer.parseInt(time.split(":")[0])-12;
					   newtime =""+times+":"+time.split(":")[1]+" "+PM;
				} else {
					newtime =""+time.split(":")[0]+":"+time.split(":")[1]+" "+PM;
				}
				
				if(dd.equalsIgnoreCase(date)){
					newdd="today-"+newtime;
				} else {
					// A date that does not match today is reversed from yyyy/MM/dd to dd/MM/yyyy
					// and placed before the time.
					newdd = date.split("/")[2]+"/"+date.split("/")[1]+"/"+date.split("/")[0]+", "+newtime;
				}
				System.out.println("new date "+newdd);
				 
				  
				// Built with the padded month and padded day, so it has the same shape as dd and
				// the expected input.
				String dd1 = yns + "/" + mns2 + "/" + day2;
				if(dd1.equalsIgnoreCase(date)){
					newdd="yesterday "+newtime;
				}
				 
			} catch (Exception e) {
				
			}
			return newdd;
	 }
	 /**
	  * Behaves like dateChat, but the labels are capitalised as "Today-" and "Yesterday ".
	  */
	 public  String dateChatNew(String date,String time){
			/*******getting date pursposes**/

			String PM;
			String dd = null;
			String newdd = null;
			GregorianCalendar cal = new GregorianCalendar(
			TimeZone.getTimeZone("GMT+5:30"));
			int mns = cal.get(Calendar.MONTH) + 1;
			int yns = cal.get(Calendar.YEAR);
			int day = cal.get(Calendar.DATE);
			
			
			day = day - 1;
			String mns2 = "";
			String day2 = "";
			
			
			if (String.valueOf(mns).length()==1) {
				mns2 = "0"+mns;
			} else {
				mns2 = ""+mns;
			}

			if (String.valueOf(day).length()==1) {
				day2 = "0"+day;
			} else {
				day2 = ""+day;
			}
			
			int am = time != null && time.compareTo("12") >= 0 ? 1 : 0;
			if(am==1){
				PM = "PM";
			} else {
				PM = "AM";
			}

			try {
				dd = daytimeNewAgainChat();
			} catch (Exception e1) {
			}

			try {
				String newtime;
				if(Integer.parseInt(time.split(":")[0])>12){
					   int times = Integer.parseInt(time.split(":")[0])-12;
					   newtime =""+times+":"+time.split(":")[1]+" "+PM;
				} else {
					newtime =""+time.split(":")[0]+":"+time.split(":")[1]+" "+PM;
				}
				
				if(dd.equalsIgnoreCase(date)){
					newdd="Today-"+newtime;
				} else {
					newdd = date.split("/")[2]+"/"+date.split("/")[1]+"/"+date.split("/")[0]+", "+newtime;
				}
				System.out.println("new date "+newdd);
				 
				  
				String dd1 = yns + "/" + mns2 + "/" + day2;
				if(dd1.equalsIgnoreCase(date)){
					newdd="Yesterday "+newtime;
				}
				 
			} catch (Exception e) {
				
			}
			return newdd;
	 }

	 
	 
	 
	 /**
	  * Returns now as "yyyy/M/d,HH:mm:ss", with the date fields unpadded and the time fields
	  * padded.
	  */
	 public  String daytimeNew() throws Exception {
			String dd = null;

			
			try {
				/*******getting date pursposes**/

				GregorianCalendar cal = new GregorianCalendar(
				TimeZone.getTimeZone("GMT+5:30"));
				int mns1 = cal.get(Calendar.MONTH) + 1;
				int yns = cal.get(Calendar.YEAR);
				int day = cal.get(Calendar.DATE);
				int h = cal.get(Calendar.HOUR_OF_DAY);
				int min = cal.get(Calendar.MINUTE);
				int sec = cal.get(Calendar.SECOND);
				String h2 = null;;
				String min2 = null;;
				String sec2 = null;;

				if (String.valueOf(h).length()==1) {
					h2 = "0"+h;
				} else {
					h2 = ""+h;
				}

				if (String.valueOf(min).length()==1) {
					min2 = "0"+min;
				} else {
					min2 = ""+min;
				}

				if (String.valueOf(sec).length()==1) {
					sec2 = "0"+sec;
				} else {
					sec2 = ""+sec;
				}
				dd = yns + "/" + mns1 + "/" + day+","+h2+":"+min2+":"+sec2;
				
			} catch (Exception e) {
			} finally {
				System.gc();
			}
			
			return dd;
		}
		 
	 
	 /**
	  * Returns the minutes elapsed from currentdate until now, truncated toward zero; currentdate
	  * must use the "yyyy/MM/dd HH:mm:ss" layout that GapTimePurposeDate returns, and a past
	  * currentdate gives a positive result.
	  */
	 public  Long GapTime(String currentdate)  {
			String dateStart = currentdate;
			String dateStop = null;
			try {
				dateStop = GapTimePurposeDate();
			} catch (Exception e1) {
				e1.printStackTrace();
			}

			// When parsing, a "yy" field with other than two digits is taken literally, so the
			// four-digit years from GapTimePurposeDate keep their full value.
			SimpleDateFormat format = new SimpleDateFormat("yy/MM/dd HH:mm:ss");

			Date d1 = null;
			Date d2 = null;
				try {
					d1 = format.parse(dateStart);
					d2 = format.parse(dateStop);
				} catch (ParseException e) {
					e.printStackTrace();
				}

			//in milliseconds
			long diff = d2.getTime() - d1.getTime();

			// The gap is split into hours, minutes and seconds for the log, and the method returns
			// the whole gap in minutes. For 3,725,000 ms (1 h 2 min 5 s) it returns 62.
			long diffSeconds = diff / 1000 % 60;
			long diffMinutes = diff / (60 * 1000) % 60;
			long diffHours = diff / (60 * 60 * 1000);

			System.out.println("Time in seconds: " + diffSeconds + " seconds.");
			System.out.println("Time in minutes: " + diffMinutes + " minutes.");
			System.out.println("Time in hours: " + diffHours + " hours.");
			return diff / (60 * 1000);
	 }
	 
	 /**
	  * Returns now as a fully zero-padded "yyyy/MM/dd HH:mm:ss", the layout that GapTime's parser
	  * reads.
	  */
	 public static String GapTimePurposeDate() throws Exception {
			String dd = null;

			
			try {
				/*******getting date pursposes**/

				GregorianCalendar cal = new GregorianCalendar(
				TimeZone.getTimeZone("GMT+5:30"));
				int mns1 = cal.get(Calendar.MONTH) + 1;
				int yns = cal.get(Calendar.YEAR);
				int day = cal.get(Calendar.DATE);
				int h = cal.get(Calendar.HOUR_OF_DAY);
				int min = cal.get(Calendar.MINUTE);
				int sec = cal.get(Calendar.SECOND);
				String h2 = null;;
				String min2 = null;;
				String sec2 = null;;
				String mns2 = null;;
				String day2 = null;;
				  
				if(String.valueOf(mns1).length()==1){
					mns2 = "0"+mns1;
				} else {
					mns2 = ""+mns1;
				}

				if(String.valueOf(day).length()==1){
					day2 = "0"+day;
				} else {
					day2 = ""+day;
				}

				if (String.valueOf(h).length()==1) {
					h2 = "0"+h;
				} else {
					h2 = ""+h;
				}

				if (String.valueOf(min).length()==1) {
					min2 = "0"+min;
				} else {
					min2 = ""+min;
				}

				if (String.valueOf(sec).length()==1) {
					sec2 = "0"+sec;
				} else {
					sec2 = ""+sec;
				}
				dd = yns + "/" + mns2 + "/" + day2+" "+h2+":"+min2+":"+sec2;
			} catch (Exception e) {
			} finally {
				System.gc();
			}

			return dd;
		}

	 
	 
	 /**
	  * Returns now with every field padded, as "yyyy/MM/dd,HH:mm:ss", with a comma between date
	  * and time.
	  */
	 public String daytimeNewAgain() throws Exception {
			String dd = null;

			 
			try {
				/*******getting date pursposes**/

				GregorianCalendar cal = new GregorianCalendar(
				TimeZone.getTimeZone("GMT+5:30"));
				int mns1 = cal.get(Calendar.MONTH) + 1;
				int yns = cal.get(Calendar.YEAR);
				int day = cal.get(Calendar.DATE);
				int h = cal.get(Calendar.HOUR_OF_DAY);
				int min = cal.get(Calendar.MINUTE);
				int sec = cal.get(Calendar.SECOND);
				String h2 = null;;
				String min2 = null;;
				String sec2 = null;;
				String mns2 = null;;
				String day2 = null;;

				if(String.valueOf(mns1).length()==1){
					mns2 = "0"+mns1;
				} else {
					mns2 = ""+mns1;
				}

				if(String.valueOf(day).length()==1){
					day2 = "0"+day;
				} else {
					day2 = ""+day;
				}

				if (String.valueOf(h).length()==1) {
					h2 = "0"+h;
				} else {
					h2 = ""+h;
				}

				if (String.valueOf(min).length()==1) {
					min2 = "0"+min;
				} else {
					min2 = ""+min;
				}

				if (String.valueOf(sec).length()==1) {
					sec2 = "0"+sec;
				} else {
					sec2 = ""+sec;
				}
				dd = yns + "/" + mns2 + "/" + day2+","+h2+":"+min2+":"+sec2;
			} catch (Exception e) {
			} finally {
				System.gc();
			}
			 
			return dd;
		}
		 
	 
	 /**
	  * Returns today as a padded "yyyy/MM/dd" with no time; dateChat and dateChatNew compare their
	  * input against this for the "today" label.
	  */
	 public String daytimeNewAgainChat() throws Exception {
			String dd = null;

			 
			try {
				/*******getting date pursposes**/

				GregorianCalendar cal = new GregorianCalendar(
				TimeZone.getTimeZone("GMT+5:30"));
				int mns1 = cal.get(Calendar.MONTH) + 1;
				int yns = cal.get(Calendar.YEAR);
				int day = cal.get(Calendar.DATE);
				String mns2 = null;;
				String day2 = null;;

				if(String.valueOf(mns1).length()==1){
					mns2 = "0"+mns1;
				} else {
					mns2 = ""+mns1;
				}

				if(String.valueOf(day).length()==1){
					day2 = "0"+day;
				} else {
					day2 = ""+day;
				}
				dd = yns + "/" + mns2 + "/" + day2;
			} catch (Exception e) {

			} finally {
				System.gc();
			}
			
			return dd;
		}
		 
	 /**
	  * Returns 1 when today, read from lapdate, is on or before date1p and 0 when today is later;
	  * date1p must be "dd-MM-yyyy" with dashes, and a ParseException on it is caught, giving 0.
	  */
	 public int dategreater(String date1p) {
		 int h=0;
			try {
				// This dash pattern parses the argument and also formats both dates for the log
				// lines below.
				SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy");
				Date date1 = null;
				try {
					// lapdate() separates its fields with '/'
					date1 = new SimpleDateFormat("dd/MM/yyyy").parse(lapdate());
				} catch (Exception e2) {
				}
				Date date2 = sdf.parse(date1p);
			
			     
				System.out.println(sdf.format(date1));
				System.out.println(sdf.format(date2));

				// This branch only logs, so h stays 0 when today is later.
				if (date1.after(date2)) {
					System.out.println("Date1 is after Date2");
				}

				if (date1.before(date2)) {
					h = 1;
					System.out.println("Date1 is before Date2");
				}

				// Date.equals compares exact milliseconds; both values are parsed at midnight from
				// date-only strings, so the same calendar day compares equal.
				if (date1.equals(date2)) {
					h = 1;
					System.out.println("Date1 is equal Date2");
				}

			} catch (ParseException ex) {
				ex.printStackTrace();
			}
			return h;

		}

		/**
		 * Returns today as an unpadded "d/M/yyyy", the layout dategreater parses with slashes.
		 */
		public  String lapdate() throws Exception {
			String dd = null;
			
			try {
				/*******getting date pursposes**/

				GregorianCalendar cal = new GregorianCalendar(
				TimeZone.getTimeZone("GMT+5:30"));
				int mns1 = cal.get(Calendar.MONTH) + 1;
				int yns = cal.get(Calendar.YEAR);
				int day = cal.get(Calendar.DATE);
				dd = day + "/" + mns1 + "/" + yns;
			} catch (Exception e) {
			} finally {
				System.gc();
			}
			
			return dd;
		}
		
		
		/**
		 * Returns the whole days from date1, given as dd/MM/yyyy, up to today on the GMT+5:30
		 * calendar: a date three days back gives 3, and a parse failure leaves 0.
		 */
		public  long DATEDIFF(String date1){
			long days=0;
			try {
				long MILLISECS_PER_DAY = 24 * 60 * 60 * 1000;

					/*******getting date pursposes**/

					GregorianCalendar cal = new GregorianCalendar(
					TimeZone.getTimeZone("GMT+5:30"));
					int mns1 = cal.get(Calendar.MONTH) + 1;
					int yns = cal.get(Calendar.YEAR);
					int day = cal.get(Calendar.DATE);
					// Today is built unpadded, which the dd/MM/yyyy parser accepts.
					String date2 = day+"/"+mns1+"/"+yns;
					
					
					 
					SimpleDateFormat myFormat = new SimpleDateFormat("dd/MM/yyyy");
					
					try {
						Date dateIni = myFormat.parse(date1);
						Date dateFin = myFormat.parse(date2);
						days = (dateFin.getTime() - dateIni.getTime()) / MILLISECS_PER_DAY;
					} catch (Exception e) {
						e.printStackTrace();
					}
					 
					// a start date in the future is reported as 10000 days
					if(days<0){
						days = 10000;
					}
				} catch (Exception e) {
				} finally {
					System.gc();
				}
			return days;
			
	    }
		
		
		public String URLFINDER(String vik){
			 String check = null;
		        Pattern p = Pattern.compile("[^.]+[.][^.]+");
		 
		        Scanner scanner = new Scanner(vik.replace("www.", ""));
		        while (scanner.hasNext())
		        {
		            // hasNext with a pattern tests the whole next token, not a part of it.
		            if (scanner.hasNext(p)) {
		                String possibleUrl = scanner.next(p);
		 
		                if (!possibleUrl.contains("://"))
		                    possibleUrl = "http://" + possibleUrl;
		 
		                System.out.println(" url = " + possibleUrl);
		                check = possibleUrl;
		            }
		            else
		                scanner.next();
		        }
				System.gc();

		       return check;
		}
		
		 
		/**
		 * Returns the seconds from now to the moment given by a "dd/MM/yyyy" date v and an hour
		 * tm; tm "18" yields "18:00:00". The result is positive when that moment is still ahead.
		 */
		public  Long NewGap(String v,String tm)  {
			String dd = null;
			try {
				/*******getting date pursposes**/

				GregorianCalendar cal = new GregorianCalendar(
				TimeZone.getTimeZone("GMT+5:30"));
				int mns1 = cal.get(Calendar.MONTH) + 1;
				int yns = cal.get(Calendar.YEAR);
				int day = cal.get(Calendar.DATE);
				int h = cal.get(Calendar.HOUR_OF_DAY);
				int min = cal.get(Calendar.MINUTE);
				int sec = cal.get(Calendar.SECOND);
				String h2 = null;;
				String min2 = null;;
				String sec2 = null;;
				String mns2 = null;;
				String day2 = null;;
				  
				if(String.valueOf(mns1).length()==1){
					mns2 = "0"+mns1;
				} else {
					mns2 = ""+mns1;
				}

				if(String.valueOf(day).length()==1){
					day2 = "0"+day;
				} else {
					day2 = ""+day;
				}

				if (String.valueOf(h).length()==1) {
					h2 = "0"+h;
				} else {
					h2 = ""+h;
				}

				if (String.valueOf(min).length()==1) {
					min2 = "0"+min;
				} else {
					min2 = ""+min;
				}

				if (String.valueOf(sec).length()==1) {
					sec2 = "0"+sec;
				} else {
					sec2 = ""+sec;
				}
				// Now in the padded "dd/MM/yyyy HH:mm:ss" layout that the parser below reads.
				dd = day2 + "/" + mns2 + "/" + yns+" "+h2+":"+min2+":"+sec2;
			} catch (Exception e) {
			} finally {
				System.gc();
			}
			
			String dateStart = dd;
			String dateStop = v+" "+tm+":00:00";

			SimpleDateFormat format = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");

			Date d1 = null;
			Date d2 = null;
				try {
					d1 = format.parse(dateStart);
					d2 = format.parse(dateStop);
				} catch (ParseException e) {
					e.printStackTrace();
				}

			//in milliseconds
			long diff = d2.getTime() - d1.getTime();

			// These are full totals, not the remainders GapTime prints: 3,725,000 ms gives 3725
			// seconds, 62 minutes and 1 hour, and the seconds are returned.
			long diffSeconds = diff / 1000;
			long diffMinutes = diff / (60 * 1000);
			long diffHours = diff / (60 * 60 * 1000);

			System.out.println("Time in seconds: " + diffSeconds + " seconds.");
			System.out.println("Time in minutes: " + diffMinutes + " minutes.");
			System.out.println("Time in hours: " + diffHours + " hours.");
			return diffSeconds;
	 }

		 
		/**
		 * Returns now as a padded "dd/MM/yyyy HH:mm:ss", the layout NewGapUnbound parses, so a
		 * caller can store it and pass it back later as dd.
		 */
		public String OutBounddate(){
			String dd = null;
			try {
				/*******getting date pursposes**/

				GregorianCalendar cal = new GregorianCalendar(
				TimeZone.getTimeZone("GMT+5:30"));
				int mns1 = cal.get(Calendar.MONTH) + 1;
				int yns = cal.get(Calendar.YEAR);
				int day = cal.get(Calendar.DATE);
				int h = cal.get(Calendar.HOUR_OF_DAY);
				int min = cal.get(Calendar.MINUTE);
				int sec = cal.get(Calendar.SECOND);
				String h2 = null;;
				String min2 = null;;
				String sec2 = null;;
				String mns2 = null;;
				String day2 = null;;
				  
				if(String.valueOf(mns1).length()==1){
					mns2 = "0"+mns1;
				} else {
					mns2 = ""+mns1;
				}

				if(String.valueOf(day).length()==1){
					day2 = "0"+day;
				} else {
					day2 = ""+day;
				}

				if (String.valueOf(h).length()==1) {
					h2 = "0"+h;
				} else {
					h2 = ""+h;
				}

				if (String.valueOf(min).length()==1) {
					min2 = "0"+min;
				} else {
					min2 = ""+min;
				}

				if (String.valueOf(sec).length()==1) {
					sec2 = "0"+sec;
				} else {
					sec2 = ""+sec;
				}
				dd = day2 + "/" + mns2 + "/" + yns+" "+h2+":"+min2+":"+sec2;
			} catch (Exception e) {
			} finally {
				System.gc();
			}
			return dd;
		}

		 
		/**
		 * Returns the seconds from dd to v, both in "dd/MM/yyyy HH:mm:ss": dd at 10:00:00 and v at
		 * 10:01:30 on the same day give 90, and an earlier v gives a negative value.
		 */
		public  Long NewGapUnbound(String dd,String v)  {
			
			String dateStart = dd;
			String dateStop = v;

			SimpleDateFormat format = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");

			Date d1 = null;
			Date d2 = null;
				try {
					d1 = format.parse(dateStart);
					d2 = format.parse(dateStop);
				} catch (ParseException e) {
					e.printStackTrace();
				}

			//in milliseconds
			long diff = d2.getTime() - d1.getTime();

			long diffSeconds = diff / 1000;
			long diffMinutes = diff / (60 * 1000);
			long diffHours = diff / (60 * 60 * 1000);

			System.out.println("Time in seconds: " + diffSeconds + " seconds.");
			System.out.println("Time in minutes: " + diffMinutes + " minutes.");
			System.out.println("Time in hours: " + diffHours + " hours.");
			return diffSeconds;
	 }

		 
	 
}
