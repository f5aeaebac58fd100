/*
 * Inflates the game box layout, lays its recycler list out as a two-column grid and fills it from
 * the game_box_titles string array. Each cell shows a title, and a tap starts the activity class
 * at the same index in GAMES, so the array and the class list must stay aligned.
 */
package gamebox;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zalmerix.H5game.game.Circlepath;
import com.zalmerix.H5game.game.Flappybird;
import com.zalmerix.H5game.game.Hextris;
import com.zalmerix.H5game.game.Jumpone;
import com.zalmerix.H5game.game.Nail;
import com.zalmerix.H5game.game.Plane;
import com.zalmerix.H5game.game.Tacit;
import com.zalmerix.H5game.game.Tower;
import com.zalmerix.H5game.view.GameBoxGameRecyclerView;
import com.zalmerix.launcher.R;

/** The game box: a grid of the H5 games; a tap starts that game's screen. */
public class GameBoxFragment extends Fragment {
    /** In the order of R.array.game_box_titles. */
    public static final Class<?>[] GAMES = {Nail.class, Hextris.class, Flappybird.class, Jumpone.class,
            Tower.class, Circlepath.class, Plane.class, Tacit.class};

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.game_box_fragment, container, false);
        GameBoxGameRecyclerView list = root.findViewById(R.id.game_box_list);
        list.setLayoutManager(new GridLayoutManager(getContext(), 2));
        list.setAdapter(new GameAdapter(getResources().getStringArray(R.array.game_box_titles)));
        return root;
    }

    /**
     * An inner, non-static class so its click handlers can call the fragment's startActivity.
     */
    final class GameAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        final String[] titles;

        GameAdapter(String[] titles) {
            this.titles = titles;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View item = LayoutInflater.from(parent.getContext()).inflate(R.layout.game_box_item, parent, false);
            // An empty anonymous subclass, because RecyclerView.ViewHolder is abstract.
            return new RecyclerView.ViewHolder(item) {
            };
        }

        /**
         * Assumes the root view of game_box_item is a TextView, since the view is cast to one.
         */
        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            ((TextView) holder.itemView).setText(titles[position]);
            // The position is read when the cell is tapped, not when it is bound, so a cell
            // rebound to another slot starts the right game. GAMES needs at least as many entries
            // as there are titles.
            holder.itemView.setOnClickListener(v ->
                    startActivity(new Intent(v.getContext(), GAMES[holder.getBindingAdapterPosition()])));
        }

        @Override
        public int getItemCount() {
            // The count comes from the titles, not from GAMES.
            return titles.length;
        }
    }
}
