// Stand-in for an ExoPlayer internal type under a shrunk name (a role that nothing constructs).
package w4;

import java.io.IOException;

public interface u_2 {
    void e(int windowIndex, q_2 periodId, h_2 info, m_2 data);

    void v(int windowIndex, q_2 periodId, h_2 info, m_2 data);

    void z(int windowIndex, q_2 periodId, h_2 info, m_2 data);

    void C(int windowIndex, q_2 periodId, h_2 info, m_2 data, IOException error, boolean canceled);

    void w(int windowIndex, q_2 periodId, m_2 data);

    void g(int windowIndex, q_2 periodId, m_2 data);
}
