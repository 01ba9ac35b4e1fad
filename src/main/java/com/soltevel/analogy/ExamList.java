/*
 * Shows a list of up to ten quizzes for one subject, each row with an icon, a title, a status
 * badge and, when a saved report exists, a percentage score with review and delete buttons.
 * onCreate binds the views and listeners, reads the subject from the launching intent and calls
 * resetList. resetList hides the per-row score controls and has populateList rebuild the rows.
 * populateList feeds each quiz set through loadSet, which copies titles, resource ids and labels
 * into shared arrays and reads the report files named from them. Tapping a row offers practice or
 * timed mode, the review button reopens a taken quiz, and the trash button deletes its saved files
 * after confirmation.
 */
package com.soltevel.analogy;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;

public class ExamList extends Activity {
    public String TAG="ExamList";
    AdView adView = null;
	/**
	 * Zero-based position of the row last tapped, set by showModeDialog. The dialog button
	 * handlers run after showModeDialog has returned, so they index the arrays through this field
	 * rather than through the method's parameter.
	 */
	int selectedIndex=0;
	
	//For List
	private LinearLayout   examRow1, examRow2, examRow3, examRow4, examRow5, examRow6, examRow7, examRow8, examRow9, examRow10, adLayout;
	private ImageView      examIcon1, examIcon2, examIcon3, examIcon4, examIcon5, examIcon6, examIcon7, examIcon8, examIcon9, examIcon10;
	private ImageView      tickIcon1, tickIcon2, tickIcon3, tickIcon4, tickIcon5, tickIcon6, tickIcon7, tickIcon8, tickIcon9, tickIcon10;
	private TextView       examTitle1, examTitle2, examTitle3, examTitle4, examTitle5, examTitle6, examTitle7, examTitle8, examTitle9, examTitle10;
	/**
	 * Slots 1 to 10 hold the views of rows 1 to 10 and slot 0 is never assigned, so data index i
	 * in the arrays below pairs with view slot i+1.
	 */
	private ImageButton[]  reviewButtons = new ImageButton[11];
	private ImageButton[]  trashButtons = new ImageButton[11];
	private TextView[]     marksViews = new TextView[11];
	private TextView       studentNameView;
	/**
	 * Starts empty and gets the intent's Subject extra appended once in onCreate. It is passed to
	 * ModeAccess.isSetForSubject to choose which sets load, and it is also shown as the header
	 * text in onResume.
	 */
	String subject="";
	/**
	 * Entry count of the last set that passed the subject check in loadSet. Each later matching
	 * set overwrites it, and populateList uses it to choose which rows get text and which are
	 * hidden; it stays 0 if no set matches.
	 */
	int listCount=0;
	/**
	 * Parallel arrays indexed from 0 by row position: shown titles, question resource ids, answer
	 * file names (resource id plus "ans") and the labels shown in brackets after each title. They
	 * are sized 15, though only the first ten feed rows.
	 */
	String[] titles = new String[15], resourceIds= new String[15],answerIds= new String[15], labels= new String[15];

	
    /**
     * Static, so it is shared by every instance; confirmDelete stores the row here and the
     * dialog's Yes handler reads it when pressed.
     */
    static public int deletePosition;
	
	
	com.google.android.gms.ads.AdRequest adRequest;


	/**
	 * Returns the whole contents of a file in the app's private storage, each line followed by a
	 * newline, so a file with lines "a" and "b" comes back as "a\nb\n". Returns null both when the
	 * file does not exist and when reading fails, so callers cannot tell the two apart; an
	 * existing empty file yields an empty string.
	 */
	private String readLocalFile(String fileName) {
		String result="";
		java.io.File file = getBaseContext().getFileStreamPath(fileName);
		if (!file.exists()) return null;
		
		// try-with-resources closes the reader, and the file stream under it, on both normal exit
		// and exception.
		try (BufferedReader bufferedReader = new BufferedReader(   new InputStreamReader(openFileInput(fileName)))) {
			StringBuffer buffer = new StringBuffer();
		     String line = "";

		     while ((line = bufferedReader.readLine()) != null) {
		         buffer.append(line+"\n");
		     }

		     result = buffer.toString();

		}  catch (java.io.IOException ioe) {
			Log.w(TAG,"readLocalFile: IO exception for " + fileName);
			ioe.printStackTrace();
			return null;
		}

		return result;
	}
	



	/**
	 * Sets a row's status badge from whether its answer file exists. If the file is present, the
	 * row gets the tick whether or not the quiz is Pro. With no file, a Pro quiz seen by a
	 * non-premium user gets the pro circle, and every other case gets the blue dot.
	 */
	private void setTickIcon(boolean Pro, String fileName, ImageView myIcon)  {

		java.io.File file = getBaseContext().getFileStreamPath(fileName);
		
		if (!file.exists()) {
			if ((Pro) && (!Options.isPremium)) {				
				myIcon.setBackgroundResource(R.drawable.circle_pro);
				return;
			} else {
				myIcon.setBackgroundResource(R.drawable.bluedot);
				return;
			}
		}
		
		myIcon.setBackgroundResource(R.drawable.right);	
	  return;

    }
	
 
	 
	/**
	 * Hides the score, review and delete controls of all ten rows before rebuilding, so a row
	 * whose report was deleted loses them. loadSet then shows them again only where a report file
	 * is still found. Row visibility itself is left as populateList last set it.
	 */
	void resetList() {
				
		Log.v(TAG,"Subject = " + subject + "listCount = " + listCount);
		for (int i=1; i<= 10; i++) {
                marksViews[i].setVisibility(View.GONE);
                trashButtons[i].setVisibility(View.GONE);
                reviewButtons[i].setVisibility(View.GONE);
                
		}
		
		populateList(subject);
		return;
	}	

	
	/**
	 * Wires the review button in view slot n to openExam(n-1), turning the one-based view slot
	 * into the zero-based data index used by the arrays.
	 */
	void setReviewClickListeners() {
		reviewButtons[1].setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {        
			  openExam(0);
			}
		});	
		
		reviewButtons[2].setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {        
			  openExam(1);     
			}
		});	
		reviewButtons[3].setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {        
			  openExam(2);     
			}
		});	
		reviewButtons[4].setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {        
			  openExam(3);     
			}
		});	
		
		reviewButtons[5].setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {        
				openExam(4);		  
			}
		});		

		reviewButtons[6].setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {        
			  openExam(5);     
			}
		});	
		
		reviewButtons[7].setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {        
			  openExam(6);     
			}
		});	
		reviewButtons[8].setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {        
			  openExam(7);     
			}
		});	
		reviewButtons[9].setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {        
			  openExam(8);     
			}
		});	
		reviewButtons[10].setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {        
			  openExam(9);     
			}
		});	

	}	
	

	/**
	 * Same slot mapping as the review buttons: the trash button in slot n calls
	 * confirmDelete(n-1).
	 */
	void setTrashClickListeners() {
		trashButtons[1].setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {        
			  confirmDelete(0);
			}
		});	
		
		trashButtons[2].setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {        
			  confirmDelete(1);     
			}
		});	
		trashButtons[3].setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {        
			  confirmDelete(2);     
			}
		});	
		trashButtons[4].setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {        
			  confirmDelete(3);     
			}
		});	
		
		trashButtons[5].setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {        
			  confirmDelete(4);		  
			}
		});		

		trashButtons[6].setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {        
			  confirmDelete(5);     
			}
		});	
		
		trashButtons[7].setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {        
			  confirmDelete(6);     
			}
		});	
		trashButtons[8].setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {        
			  confirmDelete(7);     
			}
		});	
		trashButtons[9].setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {        
			  confirmDelete(8);     
			}
		});	
		trashButtons[10].setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {        
			  confirmDelete(9);     
			}
		});	

	}	
	

    /**
     * Copies one set's first max entries into the shared arrays, but only if ModeAccess says the
     * set belongs to the current subject; otherwise nothing changes. For each entry it derives the
     * answer file name and looks for its report file, and where one exists the row's score, review
     * and delete controls are made visible.
     */
    void loadSet(String set, int max, String[] title, String[] resource, String[] label, int image) {
		if (!ModeAccess.isSetForSubject(subject, set)) return;
		
	    // Overwrites rather than adds, so if several sets match the subject the rows show the last
	    // matching set.
	    listCount=max;
	    
        for (int i=0; i< max; i++) {
    		titles[i] = title[i];
    		resourceIds[i] = resource[i];
			labels[i] = label[i];
    		// For resource id "q1" the answer file is "q1ans", and the report file read just below
    		// is "Rq1ans".
    		answerIds[i] = resourceIds[i]+"ans";    		
    		String report = readLocalFile("R" + answerIds[i]);
    		if (report!=null) {
    			marksViews[i+1].setVisibility(View.VISIBLE);
                reviewButtons[i+1].setVisibility(View.VISIBLE);
                trashButtons[i+1].setVisibility(View.VISIBLE);
   			    // The report is split into newline-separated fields. A score is shown only when
   			    // there are at least four fields; shorter reports still show the buttons but leave
   			    // the marks text as it was.
   			    String[] parts= report.split("\n");	
   			    if (parts.length > 3) {
   			       // Integer percentage from the second field over the third. For 7 and 9 this
   			       // gives 700 / 9 = 77, shown as "77%"; multiplying before dividing avoids 7 / 9
   			       // truncating to 0. A non-numeric field throws NumberFormatException.
   			       int marks = 100*Integer.valueOf(parts[1]) / Integer.valueOf(parts[2]);
   			       marksViews[i+1].setText(String.valueOf(marks) + "%");
   		        }
    		}
        }
        
		// The image goes on all ten icons whatever max is; rows past the list are hidden later by
		// populateList.
		examIcon1.setImageResource(image);	
		examIcon2.setImageResource(image);	
		examIcon3.setImageResource(image);	
		examIcon4.setImageResource(image);
		examIcon5.setImageResource(image);	
		examIcon6.setImageResource(image);
		examIcon7.setImageResource(image);	
		examIcon8.setImageResource(image);
		examIcon9.setImageResource(image);	
		examIcon10.setImageResource(image);	
		
	}
    
	/**
	 * The subject parameter is not read, because loadSet consults the field instead. The four sets
	 * are tried in order, and afterwards each of the first listCount rows gets its badge and
	 * title.
	 */
	void populateList(String subject) {
		loadSet(getResources().getString(R.string.Set1), ExamSetData.set1Count, ExamSetData.set1Titles, ExamSetData.set1ResourceIds, ExamSetData.set1Labels, R.drawable.logo);
		loadSet(getResources().getString(R.string.Set2), ExamSetData.set2Count, ExamSetData.set2Titles, ExamSetData.set2ResourceIds, ExamSetData.set2Labels, R.drawable.logo);
		loadSet(getResources().getString(R.string.Set3), ExamSetData.set3Count, ExamSetData.set3Titles, ExamSetData.set3ResourceIds, ExamSetData.set3Labels, R.drawable.logo);
		loadSet(getResources().getString(R.string.Set4), ExamSetData.set4Count, ExamSetData.set4Titles, ExamSetData.set4ResourceIds, ExamSetData.set4Labels, R.drawable.logo);

		if (listCount>0) {
			// A "-Pro" marker in the title selects the pro badge. The marker is then cut from the
			// shown text by dropping the last four characters, which relies on it ending the
			// title, so "Test A-Pro" with label "Easy" shows as "Test A (Easy)".
			setTickIcon(titles[0].contains("-Pro"),  answerIds[0], tickIcon1);
			String shownTitle = titles[0];	
			if (titles[0].contains("-Pro")) shownTitle = shownTitle.substring(0, shownTitle.length()-4);
			examTitle1.setText(shownTitle+ " (" + labels[0]+")"); 		
        }
		
		if (listCount>1) {
			setTickIcon(titles[1].contains("-Pro"),  answerIds[1], tickIcon2);
			String shownTitle = titles[1];	
			if (titles[1].contains("-Pro")) shownTitle = shownTitle.substring(0, shownTitle.length()-4);
			examTitle2.setText(shownTitle+ " (" + labels[1]+")"); 		
        }
		
		if (listCount>2) {
			setTickIcon(titles[2].contains("-Pro"),  answerIds[2], tickIcon3);
			String shownTitle = titles[2];	
			if (titles[2].contains("-Pro")) shownTitle = shownTitle.substring(0, shownTitle.length()-4);
			examTitle3.setText(shownTitle+ " (" + labels[2]+")"); 		
        }

		if (listCount>3) {
			setTickIcon(titles[3].contains("-Pro"),  answerIds[3], tickIcon4);
			String shownTitle = titles[3];	
			if (titles[3].contains("-Pro")) shownTitle = shownTitle.substring(0, shownTitle.length()-4);
			examTitle4.setText(shownTitle+ " (" + labels[3]+")"); 		
        }

		if (listCount>4) {
			setTickIcon(titles[4].contains("-Pro"),  answerIds[4], tickIcon5);
			String shownTitle = titles[4];	
			if (titles[4].contains("-Pro")) shownTitle = shownTitle.substring(0, shownTitle.length()-4);
			examTitle5.setText(shownTitle+ " (" + labels[4]+")"); 		
        }

		if (listCount>5) {
			setTickIcon(titles[5].contains("-Pro"),  answerIds[5], tickIcon6);
			String shownTitle = titles[5];	
			if (titles[5].contains("-Pro")) shownTitle = shownTitle.substring(0, shownTitle.length()-4);
			examTitle6.setText(shownTitle+ " (" + labels[5]+")"); 		
        }
		

		if (listCount>6) {
			setTickIcon(titles[6].contains("-Pro"),  answerIds[6], tickIcon7);
			String shownTitle = titles[6];	
			if (titles[6].contains("-Pro")) shownTitle = shownTitle.substring(0, shownTitle.length()-4);
			examTitle7.setText(shownTitle+ " (" + labels[6]+")"); 		
        }

		if (listCount>7) {
			setTickIcon(titles[7].contains("-Pro"),  answerIds[7], tickIcon8);
			String shownTitle = titles[7];	
			if (titles[7].contains("-Pro")) shownTitle = shownTitle.substring(0, shownTitle.length()-4);
			examTitle8.setText(shownTitle+ " (" + labels[7]+")"); 		
        }

		if (listCount>8) {
			setTickIcon(titles[8].contains("-Pro"),  answerIds[8], tickIcon9);
			String shownTitle = titles[8];	
			if (titles[8].contains("-Pro")) shownTitle = shownTitle.substring(0, shownTitle.length()-4);
			examTitle9.setText(shownTitle+ " (" + labels[8]+")"); 		
        }
		
		
		if (listCount > 9) {
			setTickIcon(titles[9].contains("-Pro"),  answerIds[9], tickIcon10);
			String shownTitle = titles[9];	
			if (titles[9].contains("-Pro")) shownTitle = shownTitle.substring(0, shownTitle.length()-4);
			examTitle10.setText(shownTitle+ " (" + labels[9]+")"); 		
        }
		
		// Rows listCount+1 to 10 are hidden with INVISIBLE, which keeps their space in the layout;
		// with listCount 7, rows 8, 9 and 10 are hidden and rows 1 to 7 keep their current
		// visibility.
		if (listCount<10) examRow10.setVisibility(View.INVISIBLE);
		if (listCount<9) examRow9.setVisibility(View.INVISIBLE);
		if (listCount<8) examRow8.setVisibility(View.INVISIBLE);
		if (listCount<7) examRow7.setVisibility(View.INVISIBLE);
		if (listCount<6) examRow6.setVisibility(View.INVISIBLE);
		if (listCount<5) examRow5.setVisibility(View.INVISIBLE);
		if (listCount<4) examRow4.setVisibility(View.INVISIBLE);
		if (listCount<3) examRow3.setVisibility(View.INVISIBLE);
		if (listCount<2) examRow2.setVisibility(View.INVISIBLE);
		if (listCount<1) examRow1.setVisibility(View.INVISIBLE);
		return;
	}		
	
	/**
	 * Stores the tapped row in selectedIndex and then, for non-premium users, passes through an
	 * access block governed by FamilyFriends. It then shows a dialog offering practice or timed
	 * mode. Both buttons start ExamPage with the row's resource id, answer file name and title,
	 * and differ only in the Mode extra, "Practice" or "Real".
	 */
	void showModeDialog(int index)

	{   boolean FamilyFriends = true;
		selectedIndex=index;
		
		if (!Options.isPremium) {
			String testString = titles[selectedIndex];			
		    testString.contains("-Fre");
		   // FamilyFriends is always true, so the access checks below are skipped
		   if (!FamilyFriends) {		    	   
			 // The two requestAccess calls pass different codes, 1 when the general access check
			 // fails and 3 for a Pro quiz, and each returns before the dialog is built.
			 if (!ModeAccess.hasAccess(this)) {
				 ModeAccess.requestAccess(this, 1);
			     return;
			 }
			 if (titles[selectedIndex].contains("-Pro")) {
				 ModeAccess.requestAccess(this, 3);	
			     return;
			 }
		   }
		}
		AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);

		String Title = getResources().getString(R.string.ChooseQuizMode);
		 
		dialogBuilder.setTitle(Title);
		
		dialogBuilder.setMessage(getResources().getString(R.string.PracticeRealModes));
		
		String practice =  getResources().getString(R.string.Practice);
		String timed = getResources().getString(R.string.TimedMode);
		
		dialogBuilder
			.setPositiveButton(practice, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int id) {
		    		// The arrays are read when the button is clicked, through selectedIndex, which
		    		// still holds the row set when this dialog was built unless another row was
		    		// tapped since.
		    		Intent nextScreen = new Intent(ExamList.this, com.soltevel.analogy.ExamPage.class);
		    		nextScreen.putExtra("ResourceID", resourceIds[selectedIndex]);	
			    	nextScreen.putExtra("AnswerID", answerIds[selectedIndex]);
			    	nextScreen.putExtra("Title", titles[selectedIndex]);	
		    		nextScreen.putExtra("Mode","Practice");
		    		
		    		startActivity(nextScreen); 
			    }
			  })
			
			.setNegativeButton(timed, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int id) {
		    		Intent nextScreen = new Intent(ExamList.this, com.soltevel.analogy.ExamPage.class);
		    		nextScreen.putExtra("ResourceID", resourceIds[selectedIndex]);	
			    	nextScreen.putExtra("AnswerID", answerIds[selectedIndex]);	
			    	nextScreen.putExtra("Title", titles[selectedIndex]);	
		    		nextScreen.putExtra("Mode","Real");
		    		
		    		startActivity(nextScreen);  
			    }
			  });

			AlertDialog dialog = dialogBuilder.create();

			// show the dialog
			if (dialog != null) dialog.show();	   
	}
	
	/**
	 * Opens a quiz that was already taken, for review. ExamPage gets the title and resource id
	 * plus a Review extra holding the answer file name, instead of the AnswerID and Mode extras
	 * the mode dialog sends. Non-premium users also get ShowAdImmediately set to the string
	 * "true".
	 */
	public void openExam(int index) {	
		boolean FamilyFriends = true;
		
		//See whether we should present ads, or if it is premium
		if (!Options.isPremium) {		
			String testString = titles[selectedIndex];			
		    testString.contains("-Fre");
		    // FamilyFriends is always true, so the access check below is skipped
		    if (!FamilyFriends) {		    		    	 
			  if (!ModeAccess.hasAccess(this)) {
				 ModeAccess.requestAccess(this, 1);				 				 
			     return;
			  }
		    }
		}
		
		Intent i = new Intent( this, ExamPage.class);
	    
		i.putExtra("Title", titles[index]);
    	i.putExtra("ResourceID", resourceIds[index]);
    	i.putExtra("Review", answerIds[index]);
    	if (!Options.isPremium) {
    		i.putExtra("ShowAdImmediately","true");
    	}
    	
    	startActivity(i);   
    	return;
	}

	
	/**
	 * Asks for confirmation before deleting a quiz's saved answers and report. The dialog is not
	 * cancelable, so back or an outside tap does not close it; only the two buttons do.
	 */
	public void confirmDelete(int index) {
		deletePosition=index;
		
		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
 
		alertDialogBuilder.setTitle(getResources().getString(R.string.DeleteReports));

		alertDialogBuilder
			.setMessage("Please confirm that you want to delete your answers and reports for this quiz")
			.setCancelable(false)
			.setNegativeButton(getResources().getString(R.string.NoIgnore),new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog,int id) {
					// if this button is clicked, just close
					// the dialog box and do nothing
					
				}
			  })
			.setPositiveButton("Yes, Delete",new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog,int id) {
					// delete the answers and the report, then refresh the list
				    Log.v(TAG, "Going to delete " + answerIds[deletePosition]);
				    // Removes the answer file, for example "q1ans", and its report "Rq1ans".
				    // File.delete returns false rather than throwing when a file is missing, and
				    // that result is not checked. resetList then hides the row's score controls,
				    // since no report is found, and setTickIcon moves the badge back to a dot or
				    // the pro circle.
				    File file = new File(getFilesDir(), answerIds[deletePosition]);				
				    file.delete();
				    file = new File(getFilesDir(), "R"+answerIds[deletePosition]);				
				    file.delete();
			        resetList();
					
				}
			  });
 
			// create alert dialog
			AlertDialog alertDialog = alertDialogBuilder.create();
 
			// show it
			alertDialog.show();
		
	}

	

	/**
	 * Binds every row's views by id, sets up the banner ad for non-premium users only, attaches
	 * row, review and delete listeners, then reads the subject. If the launching intent has no
	 * extras it returns before resetList; onResume, which follows onCreate, still builds the list,
	 * with an empty subject.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.exam_list);
		
		examRow1      = (LinearLayout) findViewById(R.id.lExam1);
		examRow2      = (LinearLayout) findViewById(R.id.lExam2);
		examRow3      = (LinearLayout) findViewById(R.id.lExam3);
		examRow4      = (LinearLayout) findViewById(R.id.lExam4);
		examRow5      = (LinearLayout) findViewById(R.id.lExam5);
		examRow6      = (LinearLayout) findViewById(R.id.lExam6);
		examRow7      = (LinearLayout) findViewById(R.id.lExam7);
		examRow8      = (LinearLayout) findViewById(R.id.lExam8);
		examRow9      = (LinearLayout) findViewById(R.id.lExam9);
		examRow10      = (LinearLayout) findViewById(R.id.lExam10);
		
		examIcon1     = (ImageView)    findViewById(R.id.bExam1);
		examIcon2     = (ImageView)    findViewById(R.id.bExam2);
		examIcon3     = (ImageView)    findViewById(R.id.bExam3);
		examIcon4     = (ImageView)    findViewById(R.id.bExam4);
		examIcon5     = (ImageView)    findViewById(R.id.bExam5);
		examIcon6     = (ImageView)    findViewById(R.id.bExam6);
		examIcon7     = (ImageView)    findViewById(R.id.bExam7);
		examIcon8     = (ImageView)    findViewById(R.id.bExam8);
		examIcon9     = (ImageView)    findViewById(R.id.bExam9);
		examIcon10    = (ImageView)    findViewById(R.id.bExam10);

		
		tickIcon1     = (ImageView)    findViewById(R.id.bTick1);
		tickIcon2     = (ImageView)    findViewById(R.id.bTick2);
		tickIcon3     = (ImageView)    findViewById(R.id.bTick3);
		tickIcon4     = (ImageView)    findViewById(R.id.bTick4);
		tickIcon5     = (ImageView)    findViewById(R.id.bTick5);
		tickIcon6     = (ImageView)    findViewById(R.id.bTick6);
		tickIcon7     = (ImageView)    findViewById(R.id.bTick7);
		tickIcon8     = (ImageView)    findViewById(R.id.bTick8);
		tickIcon9     = (ImageView)    findViewById(R.id.bTick9);
		tickIcon10     = (ImageView)   findViewById(R.id.bTick10);
		
	
		examTitle1    = (TextView)     findViewById(R.id.tExam1);
		examTitle2    = (TextView)     findViewById(R.id.tExam2);
		examTitle3    = (TextView)     findViewById(R.id.tExam3);
		examTitle4    = (TextView)     findViewById(R.id.tExam4);
		examTitle5    = (TextView)     findViewById(R.id.tExam5);
		examTitle6    = (TextView)     findViewById(R.id.tExam6);
		examTitle7    = (TextView)     findViewById(R.id.tExam7);
		examTitle8    = (TextView)     findViewById(R.id.tExam8);
		examTitle9    = (TextView)     findViewById(R.id.tExam9);
		examTitle10    = (TextView)     findViewById(R.id.tExam10);
		
		marksViews[1]   = (TextView)     findViewById(R.id.tMarks1);
		marksViews[2]   = (TextView)     findViewById(R.id.tMarks2);
		marksViews[3]   = (TextView)     findViewById(R.id.tMarks3);
		marksViews[4]   = (TextView)     findViewById(R.id.tMarks4);
		marksViews[5]   = (TextView)     findViewById(R.id.tMarks5);
		marksViews[6]   = (TextView)     findViewById(R.id.tMarks6);
		marksViews[7]   = (TextView)     findViewById(R.id.tMarks7);
		marksViews[8]   = (TextView)     findViewById(R.id.tMarks8);
		marksViews[9]   = (TextView)     findViewById(R.id.tMarks9);
		marksViews[10]   = (TextView)     findViewById(R.id.tMarks10);
		
		
		reviewButtons[1] = (ImageButton) findViewById(R.id.bReview1);
		reviewButtons[2] = (ImageButton) findViewById(R.id.bReview2);
		reviewButtons[3] = (ImageButton) findViewById(R.id.bReview3);
		reviewButtons[4] = (ImageButton) findViewById(R.id.bReview4);
		reviewButtons[5] = (ImageButton) findViewById(R.id.bReview5);
		reviewButtons[6] = (ImageButton) findViewById(R.id.bReview6);
		reviewButtons[7] = (ImageButton) findViewById(R.id.bReview7);
		reviewButtons[8] = (ImageButton) findViewById(R.id.bReview8);
		reviewButtons[9] = (ImageButton) findViewById(R.id.bReview9);
		reviewButtons[10] = (ImageButton) findViewById(R.id.bReview10);

		trashButtons[1] = (ImageButton) findViewById(R.id.bTrash1);
		trashButtons[2] = (ImageButton) findViewById(R.id.bTrash2);
		trashButtons[3] = (ImageButton) findViewById(R.id.bTrash3);
		trashButtons[4] = (ImageButton) findViewById(R.id.bTrash4);
		trashButtons[5] = (ImageButton) findViewById(R.id.bTrash5);
		trashButtons[6] = (ImageButton) findViewById(R.id.bTrash6);
		trashButtons[7] = (ImageButton) findViewById(R.id.bTrash7);
		trashButtons[8] = (ImageButton) findViewById(R.id.bTrash8);
		trashButtons[9] = (ImageButton) findViewById(R.id.bTrash9);
		trashButtons[10] = (ImageButton) findViewById(R.id.bTrash10);

		studentNameView = (TextView)      findViewById(R.id.studentName);
		adLayout = (LinearLayout) findViewById(R.id.ll_advertising);
		
	    // For premium users the ad area is removed with GONE, so it takes no space and adView
	    // stays null. The lifecycle methods below check adView for null because of this.
	    if (Options.isPremium) {
	       adLayout.setVisibility(View.GONE);		
	    } else {	    
	       adView = (AdView) findViewById(R.id.adView);

	       adRequest = new com.google.android.gms.ads.AdRequest.Builder().build();
	       adView.loadAd(adRequest);
	    }
	 	
		
		// Each row n opens the mode dialog for data index n-1, the same offset the review and
		// trash buttons use.
		examRow1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {        
			  showModeDialog(0);		  
			}
		});

		examRow2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {        
			  showModeDialog(1);
			}
		});

		examRow3.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {        
			  showModeDialog(2);
			}
		});
		examRow4.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {        
			  showModeDialog(3);
			}
		});

		examRow5.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {        
			  showModeDialog(4);
			}
		});

		examRow6.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {        
				showModeDialog(5);
			}
		});

		examRow7.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {        
				showModeDialog(6);
			}
		});
		examRow8.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {        
				showModeDialog(7);
			}
		});

		examRow9.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {        
				showModeDialog(8);
			}
		});

		examRow10.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {        
				showModeDialog(9);
			}
		});
		
		setReviewClickListeners();
		setTrashClickListeners();
		
	
	    Bundle extras = getIntent().getExtras();
	    if (extras == null) return;
	    String subjectString =  extras.getString("Subject");
	    if (subjectString != null)   {
	    	// Appended to the empty starting value, so subject ends up equal to the extra; a
	    	// missing Subject extra leaves it empty.
	    	subject = subject + subjectString;
	    }
	    	
	    resetList();

	}
	
	
	@Override
	public  void onDestroy() {
		// Destroy the AdView.
		if (adView != null)  adView.destroy();
		super.onDestroy();
	}


	@Override
	public void onPause() {
		// Pause the AdView.
		if (adView != null)  adView.pause();
		super.onPause();
	}


	/**
	 * Rebuilds the list each time the activity returns to the front, so a score saved by ExamPage
	 * shows without a restart. On first launch the list is therefore built twice, once at the end
	 * of onCreate and again here.
	 */
	@Override
	public void onResume() {
		
		resetList();

		super.onResume();

		// The subject string doubles as the header text, and it is empty when the intent carried
		// no Subject.
		studentNameView.setText(subject);
		// Resume the AdView.
		if (adView != null)  adView.resume();
	}
	
	
}
