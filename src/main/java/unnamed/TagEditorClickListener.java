/*
 * Handles clicks on the tag editor screen, with the action chosen by the id given at construction.
 * The actions are saving tags, searching the web for lyrics or album art, pasting lyrics from the
 * clipboard, picking a cover image, and removing the cover. All state is read from and written to
 * the owning activity. Results of the launched pickers and write requests come back through the
 * activity's launchers.
 */
package unnamed;

import android.app.PendingIntent;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Toast;

import androidx.activity.result.IntentSenderRequest;

import com.elrirel.musicplayer.R;
import com.elrirel.musicplayer.activity.EditTagActivity2;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import np.NPFog;

public final class TagEditorClickListener implements View.OnClickListener
{
	public final int actionId;
	public final EditTagActivity2 activity;

	public TagEditorClickListener(EditTagActivity2 activity, int actionId)
	{
		this.actionId = actionId;
		this.activity = activity;
	}

	@Override
	public final void onClick(View view)
	{
		int index = actionId;
		final EditTagActivity2 activity = this.activity;

		switch (index)
		{
			case 0:
			{
				// Saving does nothing unless saving is enabled and there are edits. Only the
				// listed audio extensions are accepted; any other extension posts an
				// unsupported-format status.
				if (activity.mSaveEnabled)
				{
					if (activity.hasChanges())
					{
						String ext = EditTagActivity2.extractExtension(activity.getDisplayFileName());
						if ("mp3".equals(ext) || "flac".equals(ext) || "ogg".equals(ext) ||
						"oga".equals(ext) || "mp4".equals(ext) || "m4a".equals(ext) ||
						"m4p".equals(ext) || "m4b".equals(ext) || "wma".equals(ext) ||
						"aif".equals(ext) || "aifc".equals(ext) || "aiff".equals(ext) ||
						"dsf".equals(ext))
						{
							// Below API 30 the tags are written here. A dialog is shown and stored
							// as the pending task, and the edit runs on a new executor. Calling
							// shutdown right after submitting lets that task finish while refusing
							// further tasks.
							if (Build.VERSION.SDK_INT < 30)
							{
								TaskHandle handle = new TaskHandle(activity, R.style.Theme_Dialog);
								activity.mPendingTask = handle;
								handle.show();
								ExecutorService executor = Executors.newCachedThreadPool();
								executor.execute(new TagEditTask(activity, 0));
								executor.shutdown();
							}
							else
							{
								// From API 30 on, a MediaStore write request for this song's URI
								// is launched, and the user's answer comes back through
								// mPickDocumentLauncher. If no URI is found for the song id, a
								// failure status is posted.
								Uri uri = MediaUtils.getAudioItemUri(activity, activity.mSong.id);
								if (uri != null)
								{
									ArrayList uris = new ArrayList();
									uris.add(uri);
									PendingIntent intent = MediaStore.createWriteRequest(activity.getContentResolver(), (List) uris);
									IntentSender intentSender = intent.getIntentSender();
									IntentSenderRequest request = new IntentSenderRequest(intentSender, null, 0, 2);
									activity.mPickDocumentLauncher.launch(request, null);
								}
								else
								{
									activity.postStatus(R.string.edit_failed, true);
								}
							}
						}
						else
							{
							activity.postStatus(R.string.edit_tag_format_not_supported, true);
										return;
						}
					}
				}
				break;
			}
			case 1:
			{
				try
				{
					// Title, artist and the word Lyrics are joined with spaces and encoded as one
					// query. If no app can open the link, the exception is shown as a toast.
					Uri uri = Uri.parse("http://google.com/search?q=" + Uri.encode(activity.mOriginalTitle + " " + activity.mOriginalArtist + " Lyrics"));
					Intent intent = new Intent("android.intent.action.VIEW");
					intent.setData(uri);
					activity.startActivity(intent);
				}
				catch (Exception e)
				{
					Toast.makeText(activity, e.toString(), Toast.LENGTH_SHORT).show();
				}
				break;
			}
			case 2:
			{
				// Only the first clip item's text is pasted. If there is no clip or the item has
				// no text, the lyrics field is left unchanged.
				ClipData lyrics = ((ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE)).getPrimaryClip();
				if (lyrics != null)
				{
					ClipData.Item item = lyrics.getItemAt(0);
					if (item != null)
					{
						CharSequence text = item.getText();
						if (text != null)
						{
							activity.mLyricsEdit.setText(text);
						}
					}
				}
				break;
			}
			case 3:
			{
				try
				{
					Intent pickIntent = new Intent("android.intent.action.PICK");
					pickIntent.setType("image/*");
					int chooserTitle = NPFog.d(2127868798);
					Intent chooserIntent = Intent.createChooser(pickIntent, activity.getString(chooserTitle));
					boolean notQueried;
					// From API 33 the ResolveInfoFlags overload is used; both branches query with
					// the same flag value.
					if (Build.VERSION.SDK_INT < 33)
					{
						notQueried = activity.getPackageManager().queryIntentActivities(
						pickIntent, 65536).isEmpty();
					}
					else
					{
						List list = activity.getPackageManager().queryIntentActivities(
						pickIntent, PackageManager.ResolveInfoFlags.of(65536));
						notQueried = list.isEmpty();
					}
					// Fall back to GET_CONTENT when no app handles PICK
					if (notQueried)
					{
						pickIntent = new Intent("android.intent.action.GET_CONTENT");
						pickIntent.setType("image/*");
						chooserIntent = Intent.createChooser(pickIntent, activity.getString(chooserTitle));
					}
					// The chooser wraps whichever intent applies. Any failure is logged and the
					// click ends.
					activity.mPickImageLauncher.launch(chooserIntent, null);
				}
				catch (Exception e)
				{
					Logger2.logError(e);
					return;
				}
				break;
			}
			case 4:
			{
				// The removal flag is set and any picked image bytes are dropped before the
				// preview is cleared, so the save button is refreshed to match the removal.
				activity.mArtworkRemoved = true;
				activity.mPendingArtworkBytes = null;
				activity.setCoverBitmap(null);
				activity.updateSaveButton();
				break;
			}
			default:
			{
				try
				{
					// Any other id searches image results for the title, artist and the word
					// Album, with the same toast on failure.
					Uri uri = Uri.parse("http://google.com/search?tbm=isch&q=" + Uri.encode(activity.mOriginalTitle + " " + activity.mOriginalArtist + " Album"));
					Intent intent = new Intent("android.intent.action.VIEW");
					intent.setData(uri);
					activity.startActivity(intent);
				}
				catch (Exception e)
				{
					Toast.makeText(activity, e.toString(), Toast.LENGTH_SHORT).show();
				}
			}
		}
	}
}
