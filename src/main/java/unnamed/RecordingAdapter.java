package unnamed;

import android.media.MediaPlayer;
import android.os.Handler;
import android.transition.TransitionManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.room.Room;
import androidx.room.RoomDatabase;

import com.bramelia.android.creator.book.BookDatabase;

import java.io.IOException;
import java.util.List;

/**
 * Adapter that owns one MediaPlayer shared by every row; playing and playingPosition record
 * whether it is active and which row started it.
 */
public class RecordingAdapter extends RecyclerView.Adapter<RecordingAdapter.RecordingViewHolder> {
    public final List<RecordingEntity> recordings;
    public static BookDatabase database;
    public MediaPlayer mediaPlayer;
    public boolean playing = false;
    /**
     * -1 means no row has started playback yet.
     */
    public int playingPosition = -1;

    public RecordingAdapter(List<RecordingEntity> recordings) {
        this.recordings = recordings;
    }

    @NonNull
    @Override
    public RecordingViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.recording_item_layout, parent, false);


        // Each created row view builds the database again and overwrites the static field, so all
        // rows use the last instance built.
        RoomDatabase.Builder<BookDatabase> databaseBuilder = Room.databaseBuilder(
                itemView.getContext(),
                BookDatabase.class,
                "book_database"
        );

        databaseBuilder.allowMainThreadQueries();
        databaseBuilder.fallbackToDestructiveMigration();
        database = databaseBuilder.build();


        return new RecordingViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull RecordingViewHolder holder, int position) {
        bindRecording(holder, position);

    }

    /**
     * The row's icon follows the recording's own playing flag. The seek bar is made visible in
     * both states.
     */
    public final void bindRecording(RecordingViewHolder holder, int position) {
        RecordingEntity recording = recordings.get(position);
        holder.titleView.setText("Recording");
        holder.chapterView.setText("Chapter: " + recording.getChapter());

        // Play düğmesi durumunu ayarla
        if (recording.isPlaying()) {
            holder.playButton.setImageResource(R.drawable.exo_icon_pause);
            TransitionManager.beginDelayedTransition((ViewGroup) holder.itemView);

            // Only a row bound as playing starts the 100 ms progress polling.
            holder.seekBar.setVisibility(View.VISIBLE);

            // Progress güncellemesini başlat
            holder.startProgressUpdates(holder);
        } else {
            holder.playButton.setImageResource(R.drawable.exo_icon_play);
            TransitionManager.beginDelayedTransition((ViewGroup) holder.itemView);
            holder.seekBar.setVisibility(View.VISIBLE);
            // A row that does not play has no progress to refresh.
            holder.handler.removeCallbacks(holder.progressRunnable);

        }

        // SeekBar ayarları
        holder.bindSeekBar(holder);
    }


    @Override
    public int getItemCount() {
        return recordings.size();
    }

    @Override
    public void onViewRecycled(@NonNull RecordingViewHolder holder) {
        // A recycled row shows no recording, so its progress refresh ends.
        holder.handler.removeCallbacks(holder.progressRunnable);
    }

    public class RecordingViewHolder extends RecyclerView.ViewHolder {
        public ImageView playButton;
        public SeekBar seekBar;
        public TextView titleView;
        public TextView chapterView;
        public String filePath;
        /**
         * Bound to the looper of the thread that constructs the holder, so posted progress updates
         * run on that thread.
         */
        public final Handler handler = new Handler();
        /**
         * Calls startProgressUpdates, which posts this runnable again, so once started the refresh
         * repeats every 100 ms for boundHolder until the row is bound as not playing or recycled.
         */
        public Runnable progressRunnable;
        public RecordingViewHolder boundHolder;


        public RecordingViewHolder(@NonNull View itemView) {
            super(itemView);
            playButton = itemView.findViewById(R.id.imageViewPlay);
            seekBar = itemView.findViewById(R.id.seekBarr);
            titleView = itemView.findViewById(R.id.textViewRecordingname);
            chapterView = itemView.findViewById(R.id.textViewRecordingChapterr);
            progressRunnable = new Runnable() {
                @Override
                public void run() {
                    startProgressUpdates(boundHolder);
                }
            };

            // Play/Pause düğmesi için click listener
            playButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The position is read at click time rather than captured at bind time, so it
                    // follows the row if items move. Until the list is laid out again after a
                    // data set change it is unknown, and the tap is dropped.
                    int clickedPosition = getAdapterPosition();
                    if (clickedPosition == RecyclerView.NO_POSITION) {
                        return;
                    }
                    RecordingEntity recording = recordings.get(clickedPosition);
                    filePath = recording.getUri();

                    // With a player active, a click on the same row stops it, and a click on
                    // another row clears all flags and starts the new recording. With no player
                    // active, the click toggles only this row's flag.
                    if (playing) {
                        releasePlayer();

                        if (clickedPosition == playingPosition) {
                            recording.setPlaying(false);
                            releasePlayer();
                            notifyItemChanged(clickedPosition);
                        } else {

                            // Every flag is cleared before the clicked one is set, so at most one
                            // row shows the pause icon.
                            resetAllPlayingState();
                            recording.setPlaying(true);
                            notifyItemChanged(clickedPosition);

                            startPlayback(recording, clickedPosition);
                            // Recorded after playback starts so the next click can compare against
                            // it.
                            playingPosition = clickedPosition;
                        }
                    } else {
                        if (recording.isPlaying()) {
                            recording.setPlaying(false);
                            releasePlayer();
                            Log.d("isPlayin", "True");
                        } else {

                            startPlayback(recording, clickedPosition);
                            // playing is set only when the file could be played.
                            if (playing) {
                                recording.setPlaying(true);
                                seekBar.setMax(mediaPlayer.getDuration());
                            }

                            Log.d("isPlayin", "False");
                        }

                        notifyItemChanged(clickedPosition);
                        playingPosition = clickedPosition;
                    }
                }


            });
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int clickedPosition = getAdapterPosition();
                    if (clickedPosition == RecyclerView.NO_POSITION) {
                        return;
                    }
                    RecordingEntity recording = recordings.get(clickedPosition);
                    // Tapping the row body writes the recording back through the book DAO.
                    database.getBookDao().update(recording);

                }
            });
        }

        /**
         * Copies the shared player's position and duration into the given holder's seek bar, then
         * schedules the next refresh. Without a player it only reschedules.
         */
        public final void startProgressUpdates(RecordingViewHolder holder) {
            // Progress değerini sadece MediaPlayer'dan alıyoruz
            boundHolder = holder;

            if (mediaPlayer != null) {
                int currentPosition = mediaPlayer.getCurrentPosition();

                // SeekBar'ı güncelle
                holder.seekBar.setMax(mediaPlayer.getDuration());
                holder.seekBar.setProgress(currentPosition);
            }

            // Periyodik olarak güncellemeyi planla
            handler.removeCallbacks(progressRunnable);
            handler.postDelayed(progressRunnable, 100);

        }

        /**
         * Plays filePath, which the click handler sets before calling. prepare() is synchronous
         * and blocks until the source is ready. A file that cannot be played is logged, the player
         * released and the recording left not playing.
         */
        public final void startPlayback(RecordingEntity recording, int position) {
            mediaPlayer = new MediaPlayer();

            try {
                mediaPlayer.setDataSource(filePath);
                mediaPlayer.prepare();
                mediaPlayer.start();

            } catch (IOException e) {
                Log.e("LOG_TAG", "prepare() failed");
                recording.setPlaying(false);
                releasePlayer();
                return;
            }

            // Duration is in milliseconds, so seek bar progress values are millisecond positions.
            seekBar.setMax(mediaPlayer.getDuration());
            playing = true;

            // On completion the player is released, the flag cleared and the row rebound, so its
            // icon returns to play and the next tap plays again.
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    recording.setPlaying(false);
                    releasePlayer();
                    notifyItemChanged(position);
                }
            });
        }

        public final void resetAllPlayingState() {
            for (int i = 0; i < recordings.size(); i++) {
                recordings.get(i).setPlaying(false);
                recordings.set(i, recordings.get(i));
            }
            // A full refresh is used because any row may have been showing pause.
            notifyDataSetChanged();
        }




        /**
         * Release errors are printed and ignored. The field and the playing flag are always reset
         * afterwards.
         */
        public final void releasePlayer() {
            try {
                mediaPlayer.release();
            } catch (Exception e) {
                e.printStackTrace();
            }
            mediaPlayer = null;
            playing = false;
        }
        /**
         * Seeks only on user drags. The polling's setProgress calls report fromUser false, so they
         * do not feed back into seekTo.
         */
        public void bindSeekBar(RecordingViewHolder holder) {
            // SeekBar tıklama dinleyicisi
            holder.seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    // Yalnızca kullanıcı tarafından değiştirme durumunda işlem yapılıyor
                    if (mediaPlayer != null && fromUser) {
                        // MediaPlayer'ın pozisyonunu güncelle
                        mediaPlayer.seekTo(progress);

                    }
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {
                    // Kullanıcı seek bara dokunmaya başladığı zaman çağrılır

                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                    // Kullanıcı seek bardan elini çektiği zaman çağrılır

                }
            });
        }
    }


}
